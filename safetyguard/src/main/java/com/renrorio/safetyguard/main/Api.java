/*
 * Static helpers used across the plugin: colour-code translation, prefixed messages read from the
 * language and messages files held by FileCentre, config lookups, and small utilities for time,
 * server version, plugin presence, random colours and integer checks. The file-backed helpers read
 * through FileCentre's instance, so they depend on its files having been loaded, which Main does
 * through Api.file.setup early in onEnable.
 */
package com.renrorio.safetyguard.main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class Api {
	
	public static FileCentre settings = FileCentre.getInstance();
	/**
	 * Resolved once, when this class is first used, by asking the plugin manager for the plugin
	 * named SafetyGuard.
	 */
	public static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SafetyGuard");
	
	public static String color(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
		}
	public static String PluginPrefix() {
        return color("&aSafety&6Guard&7>>> ");
    }
	public static String Prefix() {
        return color(file.getLang().getString("Prefix"));
    }
	public static String getLang(String msg) {
        // Keys are read under the Messages section, so getLang("X") reads Messages.X from the
        // language file, puts the Prefix text in front, and translates ampersand colour codes in
        // both.
        return color(Prefix() + file.getLang().getString("Messages." + msg));
    }
	public static FileCentre file = FileCentre.getInstance();
	
	public static String config(String path) {
		return settings.getConfig().getString(path);
	}
	
    public static String m(String path) {
    	return ChatColor.translateAlternateColorCodes('&', settings.getmesssages().getString(path));
    }
    
	/**
	 * Formats the current time with a day-month-year pattern; for example, the fifth of March at
	 * 14:07:09 in year Y gives 05-03-Y 14:07:09.
	 */
	public static String systemtime() {
	    Date now = new Date();
	    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	    return format.format(now); 
		}
	public static String getserverversion() {
	// Keeps only the last segment of the server implementation's package name, so a package named
	// a.b.c yields c.
	String serverPackage = Main.plugin.getServer().getClass().getPackage().getName();
    String version = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);
    return version;
	}
	public static Boolean isPluginLoaded(String name) {
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(name);
        if (plugin != null) {
            return true;
        }
        return false;
    }
	public static String getRandomColor(String msg) {
		Random ran = new Random();
        // nextInt(6) returns 0 to 5, so one of the first six branches runs with equal chance, and
        // every %color% placeholder in msg gets that same colour.
        int result = ran.nextInt(6);
        if(result == 0) {
        	return msg.replace("%color%", color("&c"));
        	}
        if(result == 1) {
        	return msg.replace("%color%", color("&6"));
        	}
        if(result == 2) {
        	return msg.replace("%color%", color("&e"));
        	}
        if(result == 3) {
        	return msg.replace("%color%", color("&a"));
        	}
        if(result == 4) {
        	return msg.replace("%color%", color("&b"));
        	}
        if(result == 5) {
        	return msg.replace("%color%", color("&d"));
        	}
        if(result == 6) {
        	return msg.replace("%color%", color("&5"));
        	}
        return null;
	}
	/**
	 * True only for text that Integer.parseInt accepts, so null, empty text, decimals and numbers
	 * beyond the int range all return false.
	 */
	public static boolean isInt(String integer) {
	    try { 
	        Integer.parseInt(integer); 
	    } catch(NumberFormatException nfe) {
	        return false; 
	    }
	    return true;
	}

}
