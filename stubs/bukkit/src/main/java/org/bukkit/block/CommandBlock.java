// Stand-in for Bukkit's org.bukkit.block.CommandBlock: the command a command block holds, and where it stands.
package org.bukkit.block;

import org.bukkit.Location;

public class CommandBlock {

	private String command;
	private final Location location;

	public CommandBlock(String command, Location location) {
		this.command = command;
		this.location = location;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public Location getLocation() {
		return location;
	}
}
