// Stand-in for Bukkit's org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import java.io.File;

/**
 * Declares fewer methods than Bukkit's Plugin, which also has getConfig() and getLogger().
 */
public interface Plugin {

	PluginDescriptionFile getDescription();

	File getDataFolder();

	void saveResource(String resourcePath, boolean replace);
}
