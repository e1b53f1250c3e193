/*
 * On join, an op player is deopped and sent the AutoDeop message when the AutoDeop setting
 * contains the text true and the name is not on AutoDeopWhitelist. Whitelist matching is exact and
 * case-sensitive.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class AutoDeop implements Listener {
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(p.isOp()){
			if (Main.settings.getConfig().getString("AutoDeop").contains("true")) {
				if(!Main.settings.getConfig().getStringList("AutoDeopWhitelist").contains(e.getPlayer().getName())) {
					p.setOp(false);
					String a = Api.m("AutoDeop");
					String b = a.replace("%player%", p.getName());
					String c = b.replace("%prefix%", Api.Prefix());
					p.sendMessage(c);
				}
			}
			
		}
		
	}

}
