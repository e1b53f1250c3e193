// Stand-in for Bukkit's org.bukkit.command.BlockCommandSender: a command block that runs a command.
package org.bukkit.command;

public interface BlockCommandSender extends CommandSender {
}
