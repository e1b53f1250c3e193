// Stand-in for the Bukkit server (org.bukkit.Server): loads the plug-ins, turns console lines into
// players' joins, commands and clicks, and prints what the plug-ins send. The README lists the lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	final CommandSender console = new Sender("console");

	/** The console, or a command block. */
	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	}

	private class BlockSender extends Sender implements BlockCommandSender {
		BlockSender() {
			super("@");
		}
	}

	/** Runs in the current folder, console on standard input. */
	public static void main(String[] args) throws Exception {
		new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	/** Loads and enables the plug-ins, runs each console line, then waits for the tasks. */
	public void run(BufferedReader in) throws Exception {
		for (JavaPlugin plugin : load()) {
			plugin.onEnable();
		}
		for (String line; (line = in.readLine()) != null;) {
			try {
				handle(line.trim());
			} catch (Exception e) {
				print("Could not run " + line + ": " + e);
				e.printStackTrace();
			}
		}
		scheduler.await();
	}

	/**
	 * Registers every plug-in whose plugin.yml is on the class path or in a jar in plugins/, with its
	 * commands. All load through one class loader that looks at their own classes first, so that
	 * they see each other's classes and each start begins with fresh plug-in classes.
	 */
	@SuppressWarnings("unchecked")
	private List<JavaPlugin> load() throws Exception {
		List<URL> urls = new ArrayList<>();
		for (URL yml : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
			urls.add(new URL(yml, "."));
		}
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			urls.add(jar.toURI().toURL());
		}
		URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		List<JavaPlugin> plugins = new ArrayList<>();
		// Plug-ins enable in the order their plugin.yml files are found, without the depend and
		// softdepend ordering that Bukkit applies.
		for (URL yml : Collections.list(loader.findResources("plugin.yml"))) {
			Map<String, Object> description;
			try (InputStream in = yml.openStream()) {
				description = new Yaml().load(in);
			}
			String name = description.get("name").toString();
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
			plugin.init(this, new PluginDescriptionFile(name, description.get("version").toString()), new File(folder, "plugins/" + name), yml);
			pluginManager.addPlugin(plugin);
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				PluginCommand command = new PluginCommand(entry.getKey(), entry.getValue().getOrDefault("usage", "").toString());
				commands.put(entry.getKey().toLowerCase(), command);
				for (Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", Collections.emptyList())) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
			plugins.add(plugin);
		}
		return plugins;
	}

	private void handle(String line) throws Exception {
		String[] words = line.split(" ", 3);
		switch (words[0]) {
		case "":
			return;
		case "join":
			String[] join = line.split(" ");
			InetAddress address = InetAddress.getByName(join[2]);
			// Every player's address here carries port 25565, whereas Bukkit reports the port the
			// client itself connected from.
			Player player = new Player(join[1], new InetSocketAddress(address, 25565), join.length > 3 && join[3].equals("op"));
			PlayerLoginEvent login = new PlayerLoginEvent(player, address);
			pluginManager.callEvent(login);
			if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
				print(join[1] + " was refused: " + login.getKickMessage());
			} else {
				online.put(join[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			return;
		case "as":
			// Chat without a slash is only printed; Bukkit would fire a chat event that listeners
			// can change or cancel.
			if (!words[2].startsWith("/")) {
				print("<" + player(words[1]).getName() + "> " + words[2]);
				return;
			}
			PlayerCommandPreprocessEvent typed = new PlayerCommandPreprocessEvent(player(words[1]), words[2]);
			pluginManager.callEvent(typed);
			if (!typed.isCancelled()) {
				// The typed words are run even if a listener changed the event's message, unlike
				// Bukkit, which runs the changed message.
				dispatch(typed.getPlayer(), words[2]);
			}
			return;
		case "click":
			Block block = new Block(Material.COMMAND, words[2], new Location(0, 64, 0));
			PlayerInteractEvent click = new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block);
			pluginManager.callEvent(click);
			print(words[1] + (click.isCancelled() ? " was stopped at" : " opened") + " a command block holding: " + block.getState().getCommand());
			return;
		case "block":
			serverCommand(new BlockSender(), line.substring("block ".length()));
			return;
		default:
			serverCommand(console, line);
		}
	}

	private Player player(String name) {
		Player player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void serverCommand(CommandSender sender, String command) {
		ServerCommandEvent event = new ServerCommandEvent(sender, command);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			dispatch(sender, event.getCommand());
		}
	}

	/** A plug-in command goes to its executor; any other is the server's own, only shown. */
	private void dispatch(CommandSender sender, String text) {
		String[] words = (text.startsWith("/") ? text.substring(1) : text).split(" ");
		String label = words[0].toLowerCase();
		PluginCommand command = commands.get(label);
		if (command == null) {
			// A command that no plug-in declares is not run here; Bukkit would pass it to its
			// built-in commands or report it as unknown.
			print(sender.getName() + " issued server command: " + text);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Prints to the console without colour codes. */
	public void print(String message) {
		out.println(message.replaceAll("\u00a7.", ""));
	}

	public void kick(Player player, String reason) {
		// No kick or quit event is fired, so listeners can neither see nor cancel the kick, unlike
		// in Bukkit.
		online.remove(player.getName());
		print(player.getName() + " was kicked: " + reason);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}
}
