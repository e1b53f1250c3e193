// Stand-in for Bukkit's org.bukkit.entity.Player: a player at the stand-in server's console.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final InetSocketAddress address;
	private boolean op;

	public Player(String name, InetSocketAddress address, boolean op) {
		this.name = name;
		this.address = address;
		this.op = op;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Permissions no plug-in grants default to op, as on the real server. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public void kickPlayer(String reason) {
		Bukkit.getServer().kick(this, reason);
	}
}
