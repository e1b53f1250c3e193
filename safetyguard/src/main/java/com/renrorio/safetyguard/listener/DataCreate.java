/*
 * Creates or resets each joining player's entry under Players.<name> in the data file. Every join
 * sets spymode to false, a first join also adds opmode as false, and the file is saved either way.
 */
package com.renrorio.safetyguard.listener;

import com.renrorio.safetyguard.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class DataCreate implements Listener {
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		if(Main.settings.getdata().isSet("Players." + player.getName())) {
			Main.settings.getdata().set("Players." + player.getName() + ".spymode", false);
			Main.settings.savedata();
		}else {
			Main.settings.getdata().set("Players." + player.getName() + ".spymode", false);
			Main.settings.getdata().set("Players." + player.getName() + ".opmode", false);
			Main.settings.savedata();
			
			
		}
	}
	

}
