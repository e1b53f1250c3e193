// Stand-in for Bukkit's org.bukkit.Bukkit: the static door to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static String getBukkitVersion() {
		return server.getBukkitVersion();
	}

	public static String getServerName() {
		return server.getServerName();
	}

	public static boolean getOnlineMode() {
		return server.getOnlineMode();
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}
}
