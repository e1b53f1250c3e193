// Stand-in for AuthMe's FailedLoginEvent: a player gave a wrong password.
package fr.xephi.authme.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class FailedLoginEvent extends PlayerEvent {

	public FailedLoginEvent(Player player) {
		super(player);
	}
}
