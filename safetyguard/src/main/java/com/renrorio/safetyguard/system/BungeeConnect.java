package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class BungeeConnect implements Listener {
	
	// Refuses logins coming from the loopback address when this check is enabled
	@EventHandler(priority = EventPriority.LOWEST)
	public void onLogin(PlayerLoginEvent e) {
		// At LOWEST priority this runs before other login listeners, so they see the login already
		// disallowed.
		if(Api.config("AntiOtherBungeeConnect").equals("true")) {
			if(e.getAddress().getHostAddress().equals("127.0.0.1")) {
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Api.Prefix() + Api.color(Main.settings.getmesssages().getString("OtherBungeeConnect")));
				return;
			}
		}
		
	}

}
