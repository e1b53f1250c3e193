package com.renrorio.safetyguard.event;

import com.renrorio.safetyguard.main.Api;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class Login implements Listener {
	
	@EventHandler
	public void onLogin(LoginEvent e) {
		Player p = e.getPlayer();
		String name = p.getName().toLowerCase();
		// Only accounts that /ap protects are checked; they log in only from a whitelisted IP.
		if(Api.file.getaccount().isSet("Accounts." + name)) {
			if(!Api.file.getaccount().getStringList("Accounts." + name + ".IPWhitelist").contains(p.getAddress().getAddress().getHostAddress())) {
				String a = Api.getLang("AccountProtected");
				String b = a.replace("%player%", p.getName());
				p.kickPlayer(b);
			}
		}
	}

}
