/*
 * Manages per-player IP whitelists kept in the account file reached through Api.file.getaccount(),
 * stored as string lists under Accounts.<lowercased name>.IPWhitelist. The arguments pick one
 * action. No arguments, help, a lone name or an unknown second word print the help text. add
 * appends an IP. remove drops every copy of an IP and deletes the player's section once the list
 * is empty. default deletes the section outright. Each change is made with set() on the loaded
 * configuration and then written by saveaccount(). Players need safetyguard.help for the help text
 * and safetyguard.accountprotection for any change, and replies come from Api.getLang keys.
 */
package com.renrorio.safetyguard.command;

import com.renrorio.safetyguard.main.Api;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /accountprotection and /ap. A non-player sender, such as the console, skips every
 * permission check and reaches the same actions directly.
 */
public class Ap implements CommandExecutor {
	
    /**
     * Every branch under a matching label returns true, so malformed arguments never trigger
     * Bukkit's usage text. They get the help listing or a language message such as Usage-Apadd
     * instead. Only args[0], args[1] and args[2] are ever read.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	// Any other label falls through to return false, which makes Bukkit show the command's
    	// usage text.
    	if(label.equalsIgnoreCase("accountprotection") || label.equalsIgnoreCase("ap")){
    		// With no arguments the help text is shown. Players need safetyguard.help to see it.
    		if(args.length == 0){
    			if(sender instanceof Player){
    				Player player = (Player)sender;
    				if(player.hasPermission("safetyguard.help")){
    					// Each help line goes through Api.color and then Api.getRandomColor, in
    					// that order. The same five lines appear in every help branch of this
    					// method, so a wording change must be made in each copy.
    					sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
    	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
    	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
    	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
    	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
    	    			return true;
    				}else {
    					// A player lacking safetyguard.help still gets a reply, the NoPermission
    					// message, and the command still returns true.
    					sender.sendMessage(Api.getLang("NoPermission"));
        				return true;
    				}
    			}else {
    				sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
        			return true;
    			}
    		}
    		
    		else if(args.length >= 1){
    			// help is tested before the argument count, so /ap help prints help even though it
    			// has only one argument and would otherwise reach the single-argument branch
    			// below.
    			if(args[0].equalsIgnoreCase("help")){
    				if(sender instanceof Player){
        				Player player = (Player)sender;
        				if(player.hasPermission("safetyguard.help")){
        					sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
        	    			return true;
        				}else {
        					sender.sendMessage(Api.getLang("NoPermission"));
            				return true;
        				}
        			}else {
        				sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
            			return true;
        			}
    			}else if(args.length == 1){
    				// A single argument other than help, such as /ap alice, names a player but no
    				// action, so the help listing is shown and the account file is not touched.
    				if(sender instanceof Player){
        				Player player = (Player)sender;
        				if(player.hasPermission("safetyguard.help")){
        					sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
        	    			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
        	    			return true;
        				}else {
        					sender.sendMessage(Api.getLang("NoPermission"));
            				return true;
        				}
        			}else {
        				sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
            			return true;
        			}
    			}else if(args.length >= 2){
    				// The name is lowercased before it forms the key, so /ap Alice add and /ap
    				// alice add both write Accounts.alice. The name is not checked against any
    				// known or online player, so any text becomes a key.
    				String stringplayer = args[0].toLowerCase();
    				// add, remove and default are matched case-insensitively in args[1]. Anything
    				// else falls to the help listing at the end of this chain.
    				if(args[1].equalsIgnoreCase("add")){
    					// With only two arguments there is no args[2] to read, so the usage
    					// message is sent instead of indexing past the end of the array.
    					if(args.length == 2){
    						if(sender instanceof Player){
    		    				Player player = (Player)sender;
    		    				// Changing a whitelist needs safetyguard.accountprotection, not
    		    				// the help permission.
    		    				if(player.hasPermission("safetyguard.accountprotection")){
    		    					// The usage reply is still gated by
    		    					// safetyguard.accountprotection, so a player without it sees
    		    					// NoPermission rather than the usage text.
    		    					sender.sendMessage(Api.getLang("Usage-Apadd"));
    		    					return true;
    		    				}else {
    		    					sender.sendMessage(Api.getLang("NoPermission"));
    		        				return true;
    		    				}
    		    			}else {
    		    				sender.sendMessage(Api.getLang("Usage-Apadd"));
    		        			return true;
    		    			}
    					}else {
    						if(sender instanceof Player){
        						Player player = (Player)sender;
        						// Only players holding safetyguard.accountprotection reach the
        						// read, append, set and save sequence below. Others get
        						// NoPermission and the file is left unchanged.
        						if(player.hasPermission("safetyguard.accountprotection")){
        							// getStringList returns an empty list when the path is absent,
        							// so the first add for a player creates the
        							// Accounts.<name>.IPWhitelist entry.
        							List<String> list = Api.file.getaccount().getStringList("Accounts."+stringplayer+".IPWhitelist");
        	    					// The IP is appended without checking whether it is already
        	    					// listed, so adding it twice stores it twice. Arguments after
        	    					// args[2] are ignored.
        	    					list.add(args[2]);
        	    					Api.file.getaccount().set("Accounts."+stringplayer+".IPWhitelist", list);
        	    					// The list is written back with set() before saveaccount()
        	    					// persists the file.
        	    					Api.file.saveaccount();
        	    					sender.sendMessage(Api.getLang("IPAdded"));
        	    					return true;
            					}else {
            						sender.sendMessage(Api.getLang("NoPermission"));
            						return true;
            					}
        					}else {
        						// Console add uses the same read, append, set and save sequence as
        						// the player path, with no duplicate check either.
        						List<String> list = Api.file.getaccount().getStringList("Accounts."+stringplayer+".IPWhitelist");
    	    					list.add(args[2]);
    	    					Api.file.getaccount().set("Accounts."+stringplayer+".IPWhitelist", list);
    	    					Api.file.saveaccount();
    	    					sender.sendMessage(Api.getLang("IPAdded"));
    	    					return true;
        					}
    					}
    				}else if(args[1].equalsIgnoreCase("remove")){
    					// Same two-argument guard as for add, so args[2] is only read when
    					// present.
    					if(args.length == 2){
    						// remove without an IP, as in /ap alice remove, gets Usage-Apremove. A
    						// player needs safetyguard.accountprotection even for this reply.
    						if(sender instanceof Player){
    		    				Player player = (Player)sender;
    		    				if(player.hasPermission("safetyguard.accountprotection")){
    		    					sender.sendMessage(Api.getLang("Usage-Apremove"));
    		    					return true;
    		    				}else {
    		    					sender.sendMessage(Api.getLang("NoPermission"));
    		        				return true;
    		    				}
    		    			}else {
    		    				sender.sendMessage(Api.getLang("Usage-Apremove"));
    		        			return true;
    		    			}
    					}else {
    						if(sender instanceof Player){
        						Player player = (Player)sender;
        						if(player.hasPermission("safetyguard.accountprotection")){
        							// Checks that the account section exists first. An unknown
        							// player gets PlayerNoFound rather than NoIP.
        							if(Api.file.getaccount().isSet("Accounts."+stringplayer)){
            							if(Api.file.getaccount().getStringList("Accounts."+stringplayer+".IPWhitelist").contains(args[2])){
            								// The list is fetched again rather than reusing the
            								// one just tested. This copy is edited and then
            								// written back with set().
            								List<String> list = Api.file.getaccount().getStringList("Accounts."+stringplayer+".IPWhitelist");
            								// Every copy goes, as add may have listed the IP twice.
            								list.removeAll(Collections.singleton(args[2]));
            								Api.file.getaccount().set("Accounts."+stringplayer+".IPWhitelist",list);
            								// Removing the last IP deletes the whole
            								// Accounts.<name> section. Later isSet checks then
            								// report the player as not found.
            								if(list.isEmpty()){
            									Api.file.getaccount().set("Accounts."+stringplayer,null);
            								}
            								// saveaccount runs only after both set calls, so one
            								// write records either the shorter list or the deleted
            								// section.
            								Api.file.saveaccount();
            								sender.sendMessage(Api.getLang("IPRemoved"));
            								return true;
            							}else {
            								sender.sendMessage(Api.getLang("NoIP"));
                							return true;
            							}
            						}else {
            							// PlayerNoFound here means no Accounts.<name> section
            							// exists, which includes a player whose last IP was
            							// removed earlier.
            							sender.sendMessage(Api.getLang("PlayerNoFound"));
                						return true;
            						}
            					}else {
            						sender.sendMessage(Api.getLang("NoPermission"));
            						return true;
            					}
        					}else {
        						// Console path for remove. It mirrors the player path above
        						// without the permission check.
        						if(Api.file.getaccount().isSet("Accounts."+stringplayer)){
        							if(Api.file.getaccount().getStringList("Accounts."+stringplayer+".IPWhitelist").contains(args[2])){
        								List<String> list = Api.file.getaccount().getStringList("Accounts."+stringplayer+".IPWhitelist");
        								list.removeAll(Collections.singleton(args[2]));
        								Api.file.getaccount().set("Accounts."+stringplayer+".IPWhitelist",list);
        								if(list.isEmpty()){
        									Api.file.getaccount().set("Accounts."+stringplayer,null);
        								}
        								Api.file.saveaccount();
        								sender.sendMessage(Api.getLang("IPRemoved"));
        								return true;
        							}else {
        								sender.sendMessage(Api.getLang("NoIP"));
            							return true;
        							}
        						}else {
        							sender.sendMessage(Api.getLang("PlayerNoFound"));
            						return true;
        						}
        					}
    					}
    				}else if(args[1].equalsIgnoreCase("default")){
    					// default needs no third argument and ignores any that follow. /ap alice
    					// default clears the whole Accounts.alice section, not only its
    					// IPWhitelist list.
    					if(sender instanceof Player){
    						Player player = (Player)sender;
    						if(player.hasPermission("safetyguard.accountprotection")){
    							// Only existing sections are cleared. Otherwise the sender gets
    							// PlayerNoFound.
    							if(Api.file.getaccount().isSet("Accounts."+stringplayer)){
        							Api.file.getaccount().set("Accounts."+stringplayer,null);
        							Api.file.saveaccount();
        							sender.sendMessage(Api.getLang("IPDefault"));
        							return true;
        						}else {
        							sender.sendMessage(Api.getLang("PlayerNoFound"));
        							return true;
        						}
        					}else {
        						sender.sendMessage(Api.getLang("NoPermission"));
        						return true;
        					}
    					}else {
    						if(Api.file.getaccount().isSet("Accounts."+stringplayer)){
    							Api.file.getaccount().set("Accounts."+stringplayer,null);
    							Api.file.saveaccount();
    							sender.sendMessage(Api.getLang("IPDefault"));
    							return true;
    						}else {
    							sender.sendMessage(Api.getLang("PlayerNoFound"));
    							return true;
    						}
    					}
    				}else {
    					// Reached for an unrecognised action such as /ap alice foo. The help
    					// listing here is gated by safetyguard.help, not
    					// safetyguard.accountprotection.
    					if(sender instanceof Player){
    	    				Player player = (Player)sender;
    	    				if(player.hasPermission("safetyguard.help")){
    	    					sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
    	            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
    	            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
    	            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
    	            			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
    	    					return true;
    	    				}else {
    	    					sender.sendMessage(Api.getLang("NoPermission"));
    	        				return true;
    	    				}
    	    			}else {
    	    				sender.sendMessage(Api.getRandomColor(Api.color("%color%===========&6AccountProtection%color%===========")));
    	        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap help --> Display help")));
    	        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> add <ip> --> Add Whitelisted IP to player.")));
    	        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> remove <ip> --> Remove Whitelisted IP from player.")));
    	        			sender.sendMessage(Api.getRandomColor(Api.color("%color%/ap <player> default --> Remove account protection.")));
    	        			return true;
    	    			}
    				}
    			}
    		}
    	}
        return false;
    }
}
