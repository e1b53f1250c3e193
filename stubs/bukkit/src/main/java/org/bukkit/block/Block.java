// Stand-in for Bukkit's org.bukkit.block.Block: a block of one type, holding its command block state.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private final Material type;
	private final CommandBlock state;

	public Block(Material type, CommandBlock state) {
		this.type = type;
		this.state = state;
	}

	public Material getType() {
		return type;
	}

	public CommandBlock getState() {
		return state;
	}
}
