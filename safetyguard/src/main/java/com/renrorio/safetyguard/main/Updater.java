package com.renrorio.safetyguard.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.plugin.Plugin;

/**
 * Asks the update address for the latest version of a resource. The address is the system
 * property safetyguard.updateurl, followed by the resource id.
 */
public class Updater {
	
	private final Plugin plugin;
	private final int id;
	
	public Updater(Plugin plugin, int id) {
		this.plugin = plugin;
		this.id = id;
	}
	
	/**
	 * True when the latest version differs from the one in plugin.yml; a failure to reach or read
	 * the address throws.
	 */
	public boolean checkForUpdates() throws Exception {
		URL url = new URL(System.getProperty("safetyguard.updateurl", "https://api.spigotmc.org/legacy/update.php?resource=") + id);
		try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
			return !in.readLine().trim().equals(plugin.getDescription().getVersion());
		}
	}

}
