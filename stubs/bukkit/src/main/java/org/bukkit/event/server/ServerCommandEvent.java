// Stand-in for Bukkit's org.bukkit.event.server.ServerCommandEvent: a command from the console or a command block, before it runs.
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

public class ServerCommandEvent extends Event {

	private final CommandSender sender;
	private String command;
	private boolean cancelled;

	public ServerCommandEvent(CommandSender sender, String command) {
		this.sender = sender;
		this.command = command;
	}

	public CommandSender getSender() {
		return sender;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
