/*
 * Intercepts typed commands that list plugins and, when the FakePlugin setting is "true", cancels
 * them and replies with the configured FakePlugin message instead. Matching is on the whole
 * lowercased command, so "/PL" is caught but "/pl x" is not.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CustomPluginList   implements Listener {
	
	  
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
     Player p = e.getPlayer();
     String m = e.getMessage().toLowerCase();
    if(Main.settings.getConfig().getString("FakePlugin").equals("true")) {
     if(m.equals("/bukkit:pl")|| m.equals("/bukkit:plugins")) {
    	 // With AntiColon "true", the namespaced form is left uncancelled by this handler; any
    	 // value other than "true" or "false" also lets it through.
    	 if (Main.settings.getConfig().getString("AntiColon").equals("true")) {
    		 return;
    	 }
    	 else if(Main.settings.getConfig().getString("AntiColon").equals("false")) {
    	 e.setCancelled(true);
    	 p.sendMessage(Api.color(Main.settings.getmesssages().getString("FakePlugin")));
     }
     }
     if(m.equals("/plugins")|| m.equals("/pl")) {
    	 e.setCancelled(true);
    	 p.sendMessage(Api.color(Main.settings.getmesssages().getString("FakePlugin")));
     }
	}
  
	
	

}
}
