/*
 * Forwards each command a player types to online spies, meaning players whose stored spymode value
 * contains "true" and who are operators or hold safetyguard.spy. The sender never sees their own
 * command. Login and password commands are reported only as a log-in, so their arguments stay
 * hidden. Commands containing "//" get a WorldEdit tag.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class SpyCommand implements Listener{

	 @EventHandler
	  public void onCommands(PlayerCommandPreprocessEvent event) {
	    String msg = event.getMessage();
	    String name = event.getPlayer().getName();
	    // Only the first word, lowercased, is used to spot login commands; for example "/L secret"
	    // gives "/l".
	    String label = msg.split(" ", 2)[0].toLowerCase();
	    for (Player o : Bukkit.getOnlinePlayers()) {
	    	if(Main.settings.getdata().getString("Players."+o.getName()+".spymode").contains("true")) {
	      if (o.isOp() || o.hasPermission("safetyguard.spy")) {
	        if (!name.equals(o.getName()))
	          // login commands are not shown to spies, only that the player logged in
	          if (
	            !label.equals("/login")&& 
	            !label.equals("/l")&& 
	            !label.equals("/reg")&& 
	            !label.equals("/register")&& 
	            !label.equals("/changepassword")&& 
	            !label.equals("/log")&& 
	            !label.equals("/cp")&& 
	            !label.equals("/changepass")) {
	            if (msg.contains("//")) {	
	              o.sendMessage(ChatColor.translateAlternateColorCodes('&', 
	            		  "&d<&6WorldEdit&d>&e" + name + " &7>>>&9" + msg));
	              continue;
	            }
	            for(String line : Main.settings.getConfig().getStringList("CommandsSpyFilter")) {
	            // An exact match with a filter entry ends the whole handler, so no remaining spy
	            // sees that command either.
	            if(msg.equals(line)) {
	            	return;
	            }
	            }
	            o.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e" + name + " &7>>>&6" + msg));
	          } else {
	            o.sendMessage(ChatColor.translateAlternateColorCodes('&', "&d<&cSecurity&d>&e" + name + " &7>>>&aLogged In"));
	          } 
	      }
	    }
	    }
	  }
	
	
}
