/*
 * Records /op and /deop commands, plain or with the minecraft: prefix, sent by players who are
 * already op. With in-game op blocking off, every such command is logged. With it on, only
 * OpWhitelist players are logged, the same players AntiOpDeopInGame lets through. Each entry is
 * keyed by the time to the second.
 */
package com.renrorio.safetyguard.listener;

import com.renrorio.safetyguard.main.Main;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OpLog implements Listener {
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String m = e.getMessage().toLowerCase();
		// The first word is matched, so /options is not logged; only senders who are already op
		// get logged.
		String label = m.split(" ", 2)[0];
		if ((label.equals("/op") || label.equals("/deop") || label.equals("/minecraft:op") ||  label.equals("/minecraft:deop")) && p.isOp()) {
			
			// Only the exact value false logs everyone; true or any other value takes the
			// whitelist branch.
			if (Main.settings.getConfig().getString("AntiOp/DeopInGame").equals("false")) {
				Date now = new Date();
		        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		        
		        Main.settings.getoplog().set("OpLog" + "." + format.format(now), p.getName() + "||" + m);
				Main.settings.saveoplog();
			} else {
				if (Main.settings.getConfig().getStringList("OpWhitelist").contains(e.getPlayer().getName())) {
					Date now = new Date();
			        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			        
			        Main.settings.getoplog().set("OpLog" + "." + format.format(now), p.getName() + "||" + m);
					Main.settings.saveoplog();
				}
			}
		}	
	}

}
