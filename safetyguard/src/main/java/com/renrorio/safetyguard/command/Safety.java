/*
 * Handles the plugin's general admin command: it prints a help listing, reloads the configuration,
 * language and player data files through Api.file, or shows server and plugin details. Only
 * args[0] is examined, so anything after it is ignored, and any first argument other than help,
 * reload or info prints the help listing. For players, help needs safetyguard.help while reload
 * and info need safetyguard.admin. Reload confirmations and refusals come from Api.getLang, so
 * their wording depends on the loaded language file.
 */
package com.renrorio.safetyguard.command;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /safetyguard and /safety. A non-player sender skips every permission check and runs
 * reload and info directly.
 */
public class Safety implements CommandExecutor {
	
    /**
     * Every branch under a matching label returns true, so a wrong subcommand yields the help
     * listing rather than Bukkit's usage text. Extra words are ignored, so /safety reload now runs
     * a reload exactly like /safety reload.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	// Any other label returns false at the end, so Bukkit shows the command's usage text.
    	if(label.equalsIgnoreCase("safetyguard") || label.equalsIgnoreCase("safety")){
    		// With no arguments the help listing is shown. It uses the same five lines that help
    		// and unknown subcommands print, and all copies have to be edited together.
    		if(args.length == 0){
    			if(sender instanceof Player){
    				Player player = (Player)sender;
    				if(player.hasPermission("safetyguard.help")){
    					// Each help line is passed through Api.color and then Api.getRandomColor,
    					// in that order.
    					sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6SafetyGuard%color%===========")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety help --> Display help")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety reload --> Reload Plugin")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety info --> Show out server and plugin info")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/accountprotection --> Protect staff account from getting login by other player")));
        	            return true;
    				}else {
    					sender.sendMessage(Api.getLang("NoPermission"));
        				return true;
    				}
    			}else {
    				sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6SafetyGuard%color%===========")));
    	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety help --> Display help")));
    	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety reload --> Reload Plugin")));
    	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety info --> Show out server and plugin info")));
    	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/accountprotection --> Protect staff account from getting login by other player")));
    	            return true;
    			}
    		}
    		
    		else if(args.length >= 1){
    			// help is matched case-insensitively like reload and info, so /safety HELP lands
    			// here.
    			if(args[0].equalsIgnoreCase("help")){
    				if(sender instanceof Player){
        				Player player = (Player)sender;
        				if(player.hasPermission("safetyguard.help")){
        					sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6SafetyGuard%color%===========")));
            	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety help --> Display help")));
            	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety reload --> Reload Plugin")));
            	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety info --> Show out server and plugin info")));
            	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/accountprotection --> Protect staff account from getting login by other player")));
            	            return true;
        				}else {
        					sender.sendMessage(Api.getLang("NoPermission"));
            				return true;
        				}
        			}else {
        				sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6SafetyGuard%color%===========")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety help --> Display help")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety reload --> Reload Plugin")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety info --> Show out server and plugin info")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/accountprotection --> Protect staff account from getting login by other player")));
        	            return true;
        			}
    			}else if(args[0].equalsIgnoreCase("reload")){
    				if(sender instanceof Player){
        				Player player = (Player)sender;
        				// Reload and info require safetyguard.admin, a separate permission from
        				// safetyguard.help, so a player may see the help listing yet be refused
        				// here.
        				if(player.hasPermission("safetyguard.admin")){
        					// Config, lang and player data are reloaded in this order. The
        					// PluginReload message is fetched after reloadLang, so it comes from
        					// the freshly loaded language file.
        					Api.file.reloadConfig();
        					Api.file.reloadLang();
        					Api.file.reloadplayerdata();
        					sender.sendMessage(Api.getLang("PluginReload"));
        					return true;
        				}else {
                            sender.sendMessage(Api.getLang("NoPermission"));
                        	return true;
                        }
        			}else {
        				// Console path: the same reload sequence without the permission check.
        				Api.file.reloadConfig();
    					Api.file.reloadLang();
    					Api.file.reloadplayerdata();
    					// The console reply is likewise read after reloadLang, so it also uses the
    					// newly loaded language text.
    					sender.sendMessage(Api.getLang("PluginReload"));
    					return true;
        			}
    			}else if(args[0].equalsIgnoreCase("info")){
    				if(sender instanceof Player){
        				Player player = (Player)sender;
        				if(player.hasPermission("safetyguard.admin")){
        					// The info lines use Api.color only, not Api.getRandomColor, so they
        					// carry fixed colour codes and no %color% marker.
        					sender.sendMessage(Api.color("&e======&6Server&Plugin Info&e======"));
        	    	        // Only the label is passed through Api.color. The Bukkit version
        	    	        // string is appended afterwards, so any '&' in it is sent
        	    	        // untranslated.
        	    	        sender.sendMessage(Api.color("&6Server Version: &b")+Bukkit.getBukkitVersion());
        	    	        // Name and version are concatenated inside the Api.color call, so any
        	    	        // '&' codes in them are translated.
        	    	        sender.sendMessage(Api.color("&6Plugin Name: &b"+Main.plugin.getDescription().getName()));
        	                // Name and version come from Main.plugin's description, so they
        	                // reflect the plugin's own metadata rather than any config value.
        	                sender.sendMessage(Api.color("&6Plugin Version: &b"+Main.plugin.getDescription().getVersion()));
        	                // The author line is fixed text and is not read from the plugin
        	                // description.
        	                sender.sendMessage(Api.color("&6Plugin Author: &bExampleAuthor"));
        	                return true;
        				}else {
        					sender.sendMessage(Api.getLang("NoPermission"));
                            return true;
        				}
        			}else {
        				// Console info sends the same five lines without the admin check,
        				// including the version string appended after Api.color.
        				sender.sendMessage(Api.color("&e======&6Server&Plugin Info&e======"));
        	    	    sender.sendMessage(Api.color("&6Server Version: &b")+Bukkit.getBukkitVersion());
        	    	    sender.sendMessage(Api.color("&6Plugin Name: &b"+Main.plugin.getDescription().getName()));
        	            sender.sendMessage(Api.color("&6Plugin Version: &b"+Main.plugin.getDescription().getVersion()));
        	            sender.sendMessage(Api.color("&6Plugin Author: &bExampleAuthor"));
        	            return true;
        			}
    			}else {
    				// Any other first argument, such as /safety foo, lands here and prints the
    				// help listing under the safetyguard.help check, not the admin one.
    				if(sender instanceof Player){
        				Player player = (Player)sender;
        				if(player.hasPermission("safetyguard.help")){
        					sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6SafetyGuard%color%===========")));
        	            	sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety help --> Display help")));
        	            	sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety reload --> Reload Plugin")));
        	            	sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety info --> Show out server and plugin info")));
        	            	sender.sendMessage(Api.getRandomColor(Api.color("%color%/accountprotection --> Protect staff account from getting login by other player")));
        	            	return true;
        				}else {
        					sender.sendMessage(Api.getLang("NoPermission"));
            				return true;
        				}
        			}else {
        				sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6SafetyGuard%color%===========")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety help --> Display help")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety reload --> Reload Plugin")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/safety info --> Show out server and plugin info")));
        	            sender.sendMessage(Api.getRandomColor(Api.color("%color%/accountprotection --> Protect staff account from getting login by other player")));
        	            return true;
        			}
    			}
    		}
    	}
        return false;
    }
}
