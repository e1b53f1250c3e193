// Stand-in for Bukkit's org.bukkit.Bukkit: the static door to the one running stand-in Server, and
// the fixed facts that the stand-in server tells of itself.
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
		return server.console;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static String getBukkitVersion() {
		return "1.12.2-R0.1-SNAPSHOT";
	}

	public static String getServerName() {
		return "Stand-in Server";
	}

	public static boolean getOnlineMode() {
		return false;
	}

	public static int getMaxPlayers() {
		return 20;
	}
}
