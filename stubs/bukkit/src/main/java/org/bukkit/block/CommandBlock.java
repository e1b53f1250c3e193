// Stand-in for Bukkit's org.bukkit.block.CommandBlock: a copy of a command block's state.
package org.bukkit.block;

import org.bukkit.Location;

public class CommandBlock {

	private final Block block;
	private String command;

	CommandBlock(Block block) {
		this.block = block;
		command = block.command;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	/** Writes this state to the block. */
	public boolean update() {
		block.command = command;
		return true;
	}
}
