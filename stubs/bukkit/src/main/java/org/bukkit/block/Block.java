// Stand-in for Bukkit's org.bukkit.block.Block: a command block of one type, with the command it holds.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	private final Material type;
	private final Location location;
	String command;

	public Block(Material type, String command, Location location) {
		this.type = type;
		this.command = command;
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	Location getLocation() {
		return location;
	}

	/** A copy of the block's state: a change to it reaches the block only through update(), as on the real server. */
	public CommandBlock getState() {
		return new CommandBlock(this);
	}
}
