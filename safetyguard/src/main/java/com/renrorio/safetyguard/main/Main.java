/*
 * Starts the plugin when the server enables it: stores the running instance in a static field for
 * other classes, prints startup lines, loads files through FileCentre, binds command executors,
 * registers protection listeners, runs the AuthMe check and optionally schedules an update check.
 * File setup runs before commands and listeners are bound, so handlers reading settings through
 * Api find them loaded. The two AuthMe listeners are added only when a plugin named AuthMe is
 * present.
 */
package com.renrorio.safetyguard.main;

import com.renrorio.safetyguard.command.Ap;
import com.renrorio.safetyguard.command.Safety;
import com.renrorio.safetyguard.event.FailedLogin;
import com.renrorio.safetyguard.event.Login;
import com.renrorio.safetyguard.handler.Auth;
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
	
	/**
	 * Set at the start of onEnable and read elsewhere as Main.plugin or through getInstance; until
	 * the server enables the plugin it is null.
	 */
	public static Main plugin;
	
	public static FileCentre settings = FileCentre.getInstance();
	
	@Override
	public void onEnable() {
		// Assigned first because later steps, such as Auth.setup, reach the server through
		// Main.plugin.
		plugin = this;
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabling"));
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabled"));
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eServer Version: " + Bukkit.getBukkitVersion()));
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eMainAuthor: SampleAuthor"));
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eContributor: HelperDev"));
		Api.file.setup(this);
		registerCommands();
		registerEvents();
		Auth.getInstance().setup();
		// The setting is compared as text, so the update check runs only when UpdateChecker holds
		// exactly the string true.
		if(Api.file.getConfig().getString("UpdateChecker").equals("true")) {
		// Runs off the main thread after a 20-tick delay, so the network lookup does not hold up
		// server startup. Any exception is reported on the console with its stack trace instead of
		// disabling the plugin.
		plugin.getServer().getScheduler().runTaskLaterAsynchronously(plugin, () -> {
          Updater updater = new Updater(plugin, 46528);
          try {
              if (updater.checkForUpdates()) {
            	  Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + "§aNew update available. Download at https://www.spigotmc.org/resources/safetyguard.46528/");
              }
          } catch (Exception e) {
        	  Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + "§cCould not check for update!");
              e.printStackTrace();
          }
        }, 20L);
		}
	}
	
	public static Main getInstance() {
		return plugin;
		}
	
	/**
	 * Several of these listeners handle PlayerCommandPreprocessEvent on their own, so more than
	 * one may cancel the same command.
	 */
	private void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEvent System has been Loaded"));
		// Protection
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
		// Auth Me
		if(Api.isPluginLoaded("AuthMe")) {
			pm.registerEvents(new FailedLogin(), this);
			pm.registerEvents(new Login(), this);
			}
		}
	private void registerCommands() {
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eCommands has been Loaded"));
		// Every command name must be declared in plugin.yml, or getCommand returns null.
		// Commands checks the label itself, so any new alias of /safety must also be added there.
		this.getCommand("safety").setExecutor(new Commands());
		getCommand("safetyguard").setExecutor(new Safety());
		getCommand("accountprotection").setExecutor(new Ap());
		}

}
