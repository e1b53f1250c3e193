// Stand-in for Bukkit's org.bukkit.Material: the block types SafetyGuard checks.
package org.bukkit;

public enum Material {
	COMMAND, COMMAND_REPEATING, COMMAND_CHAIN
}
