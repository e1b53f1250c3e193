// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent: a player's click on a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {

	private final Action action;
	private final Block clicked;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, Block clicked) {
		super(player);
		this.action = action;
		this.clicked = clicked;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clicked;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Just a flag; Bukkit's version denies both block use and item use.
	 */
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
