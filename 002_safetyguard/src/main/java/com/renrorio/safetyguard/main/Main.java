package com.renrorio.safetyguard.main;

import com.renrorio.safetyguard.command.Ap;
import com.renrorio.safetyguard.command.Safety;
import com.renrorio.safetyguard.event.FailedLogin;
import com.renrorio.safetyguard.event.Login;
import com.renrorio.safetyguard.event.PlayerCommandPreprocess;
import com.renrorio.safetyguard.event.PlayerInteract;
import com.renrorio.safetyguard.event.PlayerJoin;
import com.renrorio.safetyguard.event.PlayerLogin;
import com.renrorio.safetyguard.event.ServerCommand;
import com.renrorio.safetyguard.handler.Auth;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	
	public void onEnable() {
		// Set first, because Api and Auth reach the server through Main.plugin.
		plugin = this;
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabling"));
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabled"));
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eServer Version: " + Bukkit.getBukkitVersion()));
		Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eMainAuthor: SampleAuthor"));
		// Config and language files load before anything below reads them, including the
		// UpdateChecker option.
		Api.file.setup(this);
		registerCommands();
		registerEvents();
		Auth.getInstance().setup();
		// Only the text "true" enables the check.
		if(Api.file.getConfig().getString("UpdateChecker").equals("true")) {
		// Runs off the main thread so the network request cannot stall the server; the delay is 20
		// ticks, about one second.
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
	
	private void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		// Protection
		pm.registerEvents(new PlayerJoin(), this);
		pm.registerEvents(new PlayerLogin(), this);
		pm.registerEvents(new PlayerInteract(), this);
		pm.registerEvents(new ServerCommand(), this);
		pm.registerEvents(new PlayerCommandPreprocess(), this);
		// Auth Me
		if(Api.isPluginLoaded("AuthMe")) {
			pm.registerEvents(new FailedLogin(), this);
			pm.registerEvents(new Login(), this);
			}
		}
	private void registerCommands() {
		// Both command names must be declared in plugin.yml, or getCommand returns null.
		getCommand("safetyguard").setExecutor(new Safety());
		getCommand("accountprotection").setExecutor(new Ap());
		}

}
