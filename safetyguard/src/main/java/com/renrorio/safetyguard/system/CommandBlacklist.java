/*
 * Cancels a player's command when CommandBlocking is true and the lowercased message contains any
 * CommandBlackList entry, then tells the player why.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandBlacklist implements Listener {
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String m = e.getMessage().toLowerCase();
		for(String line : Main.settings.getConfig().getStringList("CommandBlackList")) {
			if(Main.settings.getConfig().getString("CommandBlocking").equals("true")){
				// This is a plain substring test, so an entry op also blocks /stop and /help op.
				// Entries must be lower case to match, and each matching entry sends the message
				// again.
				if(m.contains(line)) {
					e.setCancelled(true);
					String a = Api.m("CommandBlackList");
					String b = a.replace("%player%", e.getPlayer().getName());
					String c = b.replace("%prefix%", Api.Prefix());
					p.sendMessage(c);
				}
			}
		}
	}

}
