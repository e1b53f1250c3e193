/*
 * When AntiColon is exactly true, cancels any player command whose first word contains a colon,
 * such as /minecraft:op or /bukkit:plugins, and sends the player the AntiColon message with
 * %player% and %prefix% filled in.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class AntiColon implements Listener {

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		if(Main.settings.getConfig().getString("AntiColon").equals("true") && e.getMessage().split(" ")[0].contains(":")) {
			String a = Api.m("AntiColon");
			String b = a.replace("%player%", e.getPlayer().getName());
			String c = b.replace("%prefix%", Api.Prefix());
			e.setCancelled(true);
			e.getPlayer().sendMessage(c);
		}
		
	}
}
