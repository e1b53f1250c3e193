// Stand-in for Bukkit's org.bukkit.event.player.PlayerLoginEvent: a login that listeners may refuse.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {

	public enum Result {
		/**
		 * Bukkit's Result also has KICK_FULL, KICK_BANNED and KICK_WHITELIST.
		 */
		ALLOWED, KICK_OTHER
	}

	private final InetAddress address;
	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerLoginEvent(Player player, InetAddress address) {
		super(player);
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}
}
