package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class AntiOpDeopInGame implements Listener {
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// First word only, lowercased, so /options or a message that mentions /op is not caught.
		String m = e.getMessage().toLowerCase().split(" ", 2)[0];
		if(Main.settings.getConfig().getString("AntiOp/DeopInGame").equals("true")){
			if (m.equals("/op") || m.equals("/deop") || m.equals("/minecraft:op") ||  m.equals("/minecraft:deop")) {
				// Players outside the whitelist are cancelled and told why.
				if (!Main.settings.getConfig().getStringList("OpWhitelist").contains(e.getPlayer().getName())) {
					e.setCancelled(true);
					String a = Api.m("AntiOp/DeopInGame");
					String b = a.replace("%player%", p.getName());
					String c = b.replace("%prefix%", Api.Prefix());
					p.sendMessage(c);
				}
			}
		}
	}

}
