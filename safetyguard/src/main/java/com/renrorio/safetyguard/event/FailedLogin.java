/*
 * Tells every online operator when a player gives a wrong password, filling %player% and %ip% in
 * the FailedLogin message, e.g. "alex failed to log in from 10.0.0.7."
 */
package com.renrorio.safetyguard.event;

import com.renrorio.safetyguard.main.Api;

import fr.xephi.authme.events.FailedLoginEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class FailedLogin implements Listener {
	
	@EventHandler
	public void onFailedLogin(FailedLoginEvent e) {
		Player p = e.getPlayer();
		for(Player online : Bukkit.getOnlinePlayers()) {
			if(online.isOp()) {
				String a = Api.getLang("FailedLogin");
				String b = a.replace("%player%", p.getName());
				String c = b.replace("%ip%", p.getAddress().getAddress().getHostAddress());
				online.sendMessage(c);
			}
		}
	}

}
