/*
 * Checks at plugin start whether a plugin named AuthMe is present, reports the outcome to the
 * server console, and exposes one shared instance through which startup code runs that check.
 */
package com.renrorio.safetyguard.handler;

import com.renrorio.safetyguard.main.Api;
import com.renrorio.safetyguard.main.Main;

import fr.xephi.authme.AuthMe;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Auth {
	
	static Auth instance = new Auth();
	
	public static Auth getInstance() {
		return instance;
		}
	
	public static AuthMe authme = null;
	
	/**
	 * Returns false after a red console notice when no plugin named AuthMe is loaded; otherwise it
	 * casts the found plugin, logs a green notice and returns true.
	 */
	public boolean setup() {
		if (Main.plugin.getServer().getPluginManager().getPlugin("AuthMe") == null) {
            Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + ChatColor.RED + "Plugin AuthMe Hook Disabled");
            return false;
        }
		AuthMe authme = (AuthMe)Bukkit.getPluginManager().getPlugin("AuthMe");
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + ChatColor.GREEN + "Plugin AuthMe Hook Enabled");
        if (authme != null) {
            return true;
        }
        return false;
    }
}
