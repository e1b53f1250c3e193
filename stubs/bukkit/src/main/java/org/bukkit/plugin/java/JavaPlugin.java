// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private URL pluginYml;

	/** Called by the stand-in server once it has read the plug-in's plugin.yml. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, URL pluginYml) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.pluginYml = pluginYml;
	}

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Server getServer() {
		return server;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** Copies a file of the plug-in's own jar, found beside its plugin.yml, into the data folder. */
	@Override
	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		if (file.exists() && !replace) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(pluginYml, resourcePath).openStream()) {
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalArgumentException(description.getName() + " holds no " + resourcePath, e);
		}
	}
}
