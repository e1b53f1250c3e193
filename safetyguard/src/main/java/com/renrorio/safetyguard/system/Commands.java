/*
 * Handles /safetyguard and /safety with the subcommands help, info, reload and spy. A non-player
 * sender may use help, info and reload with no checks, while a player needs op or the matching
 * safetyguard permission. reload rereads the config, data, IP blacklist and messages files. spy
 * flips the player's spymode flag in the data file that DataCreate fills on join.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// label is the alias typed, compared ignoring case; any other alias falls through to the
		// final false.
		if(label.equalsIgnoreCase("SafetyGuard") || label.equalsIgnoreCase("Safety")) {
			
			if(args.length == 0) {
				
				sender.sendMessage(Api.Prefix() + ChatColor.AQUA +"Do /safety help To Get List Of Commands");
				return true;
			}		
			
			else if(args.length >= 1){
				
				// An unknown subcommand gets CommandNoFound and then matches none of the branches
				// below.
				if(!args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("spy") && !args[0].equalsIgnoreCase("reload")) {
					sender.sendMessage(Api.color(Api.m("CommandNoFound")));
				}
				
				if(args[0].equalsIgnoreCase("help")) {
					// Any sender that is not a player, such as the console, skips the permission
					// check.
					if(!(sender instanceof Player)) {
						sender.sendMessage(Api.color("&e======&6SafetyGuard&e======"));
						sender.sendMessage(Api.color("&b/safety reload &e--> &aReload Plugin"));
						sender.sendMessage(Api.color("&b/safety spy &e--> &aEnable or disable CommandSpy"));
						sender.sendMessage(Api.color("&b/safety info &e--> &aShow out server and plugin info"));
						return true;
					}
					Player player = (Player) sender;
					if(sender instanceof Player) {
						if(player.hasPermission("safetyguard.help") || player.isOp()) {
							player.sendMessage(Api.color("&e======&6SafetyGuard&e======"));
							player.sendMessage(Api.color("&b/safety reload &e--> &aReload Plugin"));
							player.sendMessage(Api.color("&b/safety spy &e--> &aEnable or disable CommandSpy"));
							player.sendMessage(Api.color("&b/safety info &e--> &aShow out server and plugin info"));
							return true;
						}
					}
				}
				if(args[0].equalsIgnoreCase("info")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(Api.color("&e======&6Server&Plugin Info&e======"));
						// Only the label text is colour-translated; the server value is appended
						// after it, and the mode line shows true or false.
						sender.sendMessage(Api.color("&6Server Name: &b") + Bukkit.getServerName());
						sender.sendMessage(Api.color("&6Server Version: &b") + Bukkit.getBukkitVersion());
						sender.sendMessage(Api.color("&6Server Mode: &b") + Bukkit.getOnlineMode());
						sender.sendMessage(Api.color("&6Server MaxPlayer: &b") + Bukkit.getMaxPlayers());
						sender.sendMessage(Api.color("&6Plugin Name: &bSafety Guard"));
						// Version and author are fixed text here, not read from the plugin
						// description.
						sender.sendMessage(Api.color("&6Plugin Version: &b1.0"));
						sender.sendMessage(Api.color("&6Plugin Author: &bSampleDev"));
						return true;
					}
					Player player = (Player) sender;
					if(sender instanceof Player) {
						if(player.hasPermission("safetyguard.info") || player.isOp()) {
							player.sendMessage(Api.color("&e======&6Server&Plugin Info&e======"));
							player.sendMessage(Api.color("&6Server Name: &b") + Bukkit.getServerName());
							player.sendMessage(Api.color("&6Server Version: &b") + Bukkit.getBukkitVersion());
							player.sendMessage(Api.color("&6Server Mode: &b") + Bukkit.getOnlineMode());
							player.sendMessage(Api.color("&6Server MaxPlayer: &b") + Bukkit.getMaxPlayers());
							sender.sendMessage(Api.color("&6Plugin Name: &bSafety Guard"));
							sender.sendMessage(Api.color("&6Plugin Version: &b1.0"));
							sender.sendMessage(Api.color("&6Plugin Author: &bSampleDev"));
							return true;
						}
					}
					
				}
				
				if(args[0].equalsIgnoreCase("reload")) {
					if(!(sender instanceof Player)) {
						// The op log and op abuse files used by other listeners are not reread.
						Main.settings.reloadConfig();
						Main.settings.reloaddata();
						Main.settings.reloadipblacklist();
						Main.settings.reloadmessages();
						// The prefix is prepended directly here instead of through a %prefix%
						// placeholder as in spy.
						sender.sendMessage(Api.Prefix() + Api.m("PluginReload"));
						return true;
					}
					Player player = (Player) sender;
					if(player.hasPermission("safetyguard.reload") || player.isOp()) {
						Main.settings.reloadConfig();
						Main.settings.reloaddata();
						Main.settings.reloadipblacklist();
						Main.settings.reloadmessages();
						player.sendMessage(Api.Prefix() + Api.m("PluginReload"));
						return true;
					}
				}
				
				if (args[0].equalsIgnoreCase("spy")) {
					if(!(sender instanceof Player)) {
                        sender.sendMessage(Api.Prefix() + Api.m("InGamePlayerOnly"));
                        return true;
                    }
					Player player = (Player) sender;
					// Without op or the permission, spy falls through to the final false.
					final boolean canEnable = (player.hasPermission("safetyguard.spy") || player.isOp());
					if (canEnable) {
						// The flag is read as text, so a boolean false written by DataCreate
						// matches here. false sends CommandspyEnable and stores true, while true
						// sends CommandspyDisable and stores false. A value containing neither
						// word changes nothing.
						if(Main.settings.getdata().getString("Players." + player.getName() + ".spymode").contains("false")) {
							String a = Api.m("CommandspyEnable");
							String b =a.replace("%player%", player.getName());
							String c = b.replace("%prefix%", Api.Prefix());
							
							player.sendMessage(c);
							Main.settings.getdata().set("Players." + player.getName() + ".spymode", true);
	        				// Saving after each toggle keeps the file in step, so a later reload
	        				// rereading data does not undo the change.
	        				Main.settings.savedata();
	        				return true;
						}
						else if(Main.settings.getdata().getString("Players." + player.getName() + ".spymode").contains("true")) {
							String a = Api.m("CommandspyDisable");
							String b =a.replace("%player%", player.getName());
							String c = b.replace("%prefix%", Api.Prefix());
							
							player.sendMessage(c);
							Main.settings.getdata().set("Players." + player.getName() + ".spymode", false);
	        				Main.settings.savedata();
	        				return true;
						}
					}
				}
			}
		}
		// Reached for unknown labels, unknown subcommands, and help, info, reload and spy from
		// players without permission. Returning false makes Bukkit print the command's usage.
		return false;
	}
}
