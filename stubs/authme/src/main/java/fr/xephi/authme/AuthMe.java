// Stand-in for the AuthMe sign-in plug-in: /register and /login <password> for players, passwords held
// in memory; a right password fires LoginEvent, a wrong one FailedLoginEvent.
package fr.xephi.authme;

import fr.xephi.authme.events.FailedLoginEvent;
import fr.xephi.authme.events.LoginEvent;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AuthMe extends JavaPlugin implements CommandExecutor {

	private final Map<String, String> passwords = new HashMap<>();

	@Override
	public void onEnable() {
		getCommand("register").setExecutor(this);
		getCommand("login").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player) || args.length != 1) {
			return false;
		}
		Player player = (Player) sender;
		String name = player.getName().toLowerCase();
		if (command.getName().equals("register")) {
			// Registering again overwrites the password here, and it is kept as typed; AuthMe
			// itself refuses a second registration and stores a hash.
			passwords.put(name, args[0]);
			player.sendMessage("Registered.");
		} else if (args[0].equals(passwords.get(name))) {
			player.sendMessage("Logged in.");
			getServer().getPluginManager().callEvent(new LoginEvent(player));
		} else {
			player.sendMessage("Wrong password.");
			getServer().getPluginManager().callEvent(new FailedLoginEvent(player));
		}
		return true;
	}
}
