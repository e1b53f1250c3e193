/*
 * Keeps command blocks from running op or deop, on two paths that share isCommand for matching.
 * When a player right-clicks an impulse, repeating or chain block holding op or deop, the stored
 * command is overwritten and the click is cancelled. Online ops are then alerted with the block's
 * location, and the event is logged to the op abuse file. When a command block sends op or deop
 * itself, the command is cancelled and online ops are alerted, with no log entry. Both paths need
 * AntiCommandBlockAbuse to be exactly true.
 */
package com.renrorio.safetyguard.system;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.CommandBlock;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class AntiCommandBlockAbuse implements Listener {
	
	
    @EventHandler
    public void onInteract(PlayerInteractEvent evt) {
    	if (Main.settings.getConfig().getString("AntiCommandBlockAbuse").equals("true")) {
    		if (evt.getAction() == Action.RIGHT_CLICK_BLOCK) {
    			// The cast to CommandBlock below relies on this check of the three command block
    			// types.
    			if (evt.getClickedBlock().getType() == Material.COMMAND || evt.getClickedBlock().getType() == Material.COMMAND_REPEATING || evt.getClickedBlock().getType() == Material.COMMAND_CHAIN) {
    				CommandBlock block = (CommandBlock) evt.getClickedBlock().getState();
    				// 'op Steve', '/op Steve' and 'minecraft:op Steve' all match here, while
    				// 'opme' does not.
    				if (isCommand(block.getCommand(), "op")) {
    					block.setCommand("Security block!");
    					// getState returns a snapshot, so without update the new command would
    					// never reach the block in the world.
    					block.update();
    					evt.setCancelled(true);
    					for (Player online : Bukkit.getOnlinePlayers()) {
    						if (online.isOp()) {
    							String a = Api.m("ACBA-Op");
    							String b = a.replace("%player%", evt.getPlayer().getName());
    							String c = b.replace("%prefix%", Api.Prefix());
    							online.sendMessage(c);
    							online.sendMessage(ChatColor.DARK_RED + "ERROR>>> " + ChatColor.AQUA + "Abused CommandBlock Location: " + ChatColor.GOLD + block.getLocation());
    						}
    					}
    					// Logged once, whether or not an op is online. Separate events in the same
    					// minute share one key.
    					Date now = new Date();
    			        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    			        Main.settings.getopabuse().set("OpAbuse.CommandBlockAbuse." + format.format(now), evt.getPlayer().getName() + "||" + block.getLocation());
    					Main.settings.saveopabuse();
    					return;
    				}
    				
    				else if (isCommand(block.getCommand(), "deop")) {
    					block.setCommand("Security block!");
    					block.update();
    					evt.setCancelled(true);
    					for (Player online : Bukkit.getOnlinePlayers()) {
    						if (online.isOp()) {
    							String a = Api.m("ACBA-Deop");
    							String b = a.replace("%player%", evt.getPlayer().getName());
    							String c = b.replace("%prefix%", Api.Prefix());
    							online.sendMessage(c);
    							online.sendMessage(ChatColor.DARK_RED + "ERROR>>> " + ChatColor.AQUA + "Abused CommandBlock Location: " + ChatColor.GOLD + block.getLocation());
    						}
    					}
    					Date now = new Date();
    			        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    			        Main.settings.getopabuse().set("OpAbuse.CommandBlockAbuse." + format.format(now), evt.getPlayer().getName() + "||" + block.getLocation());
    					Main.settings.saveopabuse();
    					return;
    				}
    			}
    		}
    	}
    }

    @EventHandler
    public void onCommandBlock(ServerCommandEvent evt) {
    	if (Main.settings.getConfig().getString("AntiCommandBlockAbuse").equals("true")) {
    		if (isCommand(evt.getCommand(), "op")) {
    			// Console op commands also reach this check but are left to run.
    			if (evt.getSender() instanceof BlockCommandSender) {
    				evt.setCancelled(true);
    				evt.setCommand("Security block!");
    				for (Player online : Bukkit.getOnlinePlayers()) {
						if (online.isOp()) {
							String a = Api.m("ACBA-Op");
							// %player% becomes the command block sender's name, not a player's.
							String b = a.replace("%player%", evt.getSender().getName());
							String c = b.replace("%prefix%", Api.Prefix());
							online.sendMessage(c);
						}
					}
    				return;
    			}
    		}
    		else if (isCommand(evt.getCommand(), "deop") && evt.getSender() instanceof BlockCommandSender) {
    			evt.setCancelled(true);
    			evt.setCommand("Security block!");
    			for (Player online : Bukkit.getOnlinePlayers()) {
					if (online.isOp()) {
						String a = Api.m("ACBA-Deop");
						String b = a.replace("%player%", evt.getSender().getName());
						String c = b.replace("%prefix%", Api.Prefix());
						online.sendMessage(c);
					}
				}
    			return;
    		}
    	}
    }
    
    /**
     * Reduces a command to its bare label and compares it with name. Surrounding whitespace and
     * any number of leading slashes are removed, and only the first word is kept. That word is
     * lowercased, and anything up to its last colon is dropped. For example ' //Minecraft:OP
     * Steve' becomes 'op'. A null command never matches, and name must be lower case, as both
     * callers pass it.
     */
    private static boolean isCommand(String command, String name) {
    	if (command == null) {
    		return false;
    	}
    	String label = command.trim();
    	while (label.startsWith("/")) {
    		label = label.substring(1);
    	}
    	int space = label.indexOf(' ');
    	if (space >= 0) {
    		label = label.substring(0, space);
    	}
    	label = label.toLowerCase();
    	int colon = label.lastIndexOf(':');
    	if (colon >= 0) {
    		label = label.substring(colon + 1);
    	}
    	return label.equals(name);
    }
    
}
