package com.renrorio.safetyguard.main;

import com.renrorio.safetyguard.listener.DataCreate;
import com.renrorio.safetyguard.listener.OpLog;
import com.renrorio.safetyguard.system.AntiColon;
import com.renrorio.safetyguard.system.AntiCommandBlockAbuse;
import com.renrorio.safetyguard.system.AntiOpDeopInGame;
import com.renrorio.safetyguard.system.AutoDeop;
import com.renrorio.safetyguard.system.BungeeConnect;
import com.renrorio.safetyguard.system.CommandBlacklist;
import com.renrorio.safetyguard.system.Commands;
import com.renrorio.safetyguard.system.CustomPluginList;
import com.renrorio.safetyguard.system.IPBlackList;
import com.renrorio.safetyguard.system.SpyCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	
	public static SettingSystem settings = SettingSystem.getInstance();
	
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabling"));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabled"));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eServer Version: " + Bukkit
                    .getBukkitVersion()));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eMainAuthor: SampleDev"));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eContributor: HelperDev"));
		// Settings must load before listeners and commands are registered, because every handler
		// reads config, data or messages through settings.
		settings.setup(this);
		registerEvents();
		registerCommands();
	}
	
	/**
	 * Several of these listeners handle PlayerCommandPreprocessEvent on their own, so more than
	 * one may cancel or uncancel the same command.
	 */
	private void registerEvents() {
		final PluginManager pm = this.getServer().getPluginManager();
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEvent System has been Loaded"));
		pm.registerEvents(new CustomPluginList(), this);
		pm.registerEvents(new AntiCommandBlockAbuse(), this);
		pm.registerEvents(new AutoDeop(), this);
		pm.registerEvents(new AntiOpDeopInGame(), this);
		pm.registerEvents(new OpLog(), this);
		pm.registerEvents(new AntiColon(), this);
		pm.registerEvents(new CommandBlacklist(), this);
		pm.registerEvents(new SpyCommand(), this);
		pm.registerEvents(new DataCreate(), this);
		pm.registerEvents(new IPBlackList(), this);
		pm.registerEvents(new BungeeConnect(), this);
	}
	
	private void registerCommands() {
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eCommands has been Loaded"));
		// Both labels share one executor class. Commands checks the label itself, so any new alias
		// must also be added there.
		this.getCommand("safety").setExecutor(new Commands());
		this.getCommand("safetyguard").setExecutor(new Commands());
	}

}
