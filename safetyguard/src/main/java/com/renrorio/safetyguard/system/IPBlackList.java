/*
 * Refuses logins from IP addresses listed in the ipblacklist file when the IpBlackList setting is
 * "true", and tells every online operator who tried.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class IPBlackList implements Listener{

	/**
	 * LOWEST priority runs this before other login handlers, which can still change the result
	 * afterwards.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void IpBlackList(PlayerLoginEvent e) {
		if(Api.config("IpBlackList").equals("true")) {
			for(String line : Main.settings.getipblacklist().getStringList("IpBlackList")) {
			// Only an exact match on the textual address counts, so ranges and wildcards are not
			// matched; a duplicated entry repeats the kick and the operator notice.
			if(e.getAddress().getHostAddress().equals(line)) {
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Api.Prefix()+Api.color(Main.settings.getmesssages().getString("BlacklistedIp")));
				for(Player o : Bukkit.getOnlinePlayers()) {
					if(o.isOp()) {
							o.sendMessage(Api.Prefix()+e.getPlayer().getName()+Api.color("&ctried to join server with &6Blacklisted IP ("+line+")"));
					}
					
				}
			}
			}
			
		}else {
			return;
		}
	}
	
	 
	 
	
	


}
