package com.renrorio.safetyguard.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

/**
 * Static helpers shared by listeners and commands.
 */
public class Api {
	
	public static SettingSystem settings = SettingSystem.getInstance();
	public static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SafetyGuard");
	
	public static String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
	
	public static String config(String a) {
		return settings.getConfig().getString(a);
	}
	
    /**
     * Translates & colour codes in a message entry; callers still replace placeholders such as
     * %player% and %prefix%.
     */
    public static String m(String a) {
    	return ChatColor.translateAlternateColorCodes('&', settings.getmesssages().getString(a));
    }
    
    public static String Prefix() {
        return color(Main.settings.getConfig().getString("Prefix"));
    }
    public static String PluginPrefix() {
        return color("&aSafety&bGuard&d>>> ");
    }

}
