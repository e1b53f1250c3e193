// Stand-in for AuthMe's LoginEvent: a player logged in with the right password.
package fr.xephi.authme.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class LoginEvent extends PlayerEvent {

	public LoginEvent(Player player) {
		super(player);
	}
}
