/*
 * Starts the test Server with the plug-in in a fresh temporary folder, feeds it console lines that
 * join players, run commands and click command blocks, and checks the printed output and the YAML
 * files in the plug-in's data folder. A local HTTP server answers the update check with the
 * version in latest, and the safetyguard.updateurl property points the plug-in at it before each
 * test. run starts a new Server each time, so two calls in one test act as a restart over the same
 * files. write and config prepare files before a start, and file reads them after it.
 */
package com.renrorio.safetyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server with the plug-in, as the README does, and drives it by console lines. */
public class SafetyGuardTest {

	/**
	 * Started once for the whole class on a free port; every request gets the current value of
	 * latest as its body.
	 */
	static HttpServer updates;
	/**
	 * Static because the handler lambda reads it. It is reset to "1.0" before each test, which is
	 * the plug-in's own version, so by default no update is reported.
	 */
	static String latest;
	/**
	 * Null unless a test sets it; JUnit builds a new test object for each test, so it never
	 * carries over.
	 */
	Listener other;

	/**
	 * Gives each test an empty server root, so files never pass from one test to another, while
	 * they do persist across run calls within a test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void serveUpdates() throws IOException {
		// Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
		updates = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// The root context matches every path, so the path Updater builds reaches this handler.
		updates.createContext("/", exchange -> {
			byte[] body = latest.getBytes("UTF-8");
			// The declared length must equal the bytes written, so it is taken from the encoded
			// body, not from the string.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
	}

	@Before
	public void pointUpdatesHere() {
		latest = "1.0";
		// Updater appends the resource id, so the request becomes /update?resource=46528 on this
		// server's port.
		System.setProperty("safetyguard.updateurl", "http://localhost:" + updates.getAddress().getPort() + "/update?resource=");
	}

	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		if (other != null) {
			server.getPluginManager().registerEvents(other, null);
		}
		// Each joined line is one console line. run returns only after the scheduled tasks finish,
		// so the message from the asynchronous update check is already in the output.
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	String file(String name) throws IOException {
		// The plug-in's data folder is plugins/ plus the plug-in's name, under the server root.
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/SafetyGuard/" + name).toPath()), "UTF-8");
	}

	/** Writes a file of the plug-in before it starts, so that its setup keeps it. */
	void write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), "plugins/SafetyGuard/" + name);
		// Needed before the first start, when the data folder does not exist yet.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** Writes the shipped config.yml with one setting changed. */
	void config(String from, String to) throws IOException {
		try (InputStream shipped = getClass().getResourceAsStream("/config.yml")) {
			// The \A delimiter makes next() return the whole file. replace is plain text, so if
			// from is not found the file is written unchanged.
			write("config.yml", new Scanner(shipped, "UTF-8").useDelimiter("\\A").next().replace(from, to));
		}
	}

	/** Another plug-in, whose listener runs first and cancels every click and command. */
	public static class Other implements Listener {
		@EventHandler(priority = EventPriority.LOWEST)
		public void click(PlayerInteractEvent e) {
			e.setCancelled(true);
		}

		@EventHandler(priority = EventPriority.LOWEST)
		public void command(PlayerCommandPreprocessEvent e) {
			e.setCancelled(true);
		}

		@EventHandler(priority = EventPriority.LOWEST)
		public void command(ServerCommandEvent e) {
			e.setCancelled(true);
		}
	}

	static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "a||b||"
		// split on "||" gives three pieces, count 2. Pattern.quote makes [ and | literal.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void startWritesTheFilesAndFindsNoUpdateForTheSameVersion() throws Exception {
		// With no lines, only the start-up output and the files that setup writes are checked.
		String out = run();
		assertTrue(out.contains("SafetyGuard>>> Contributor: HelperDev"));
		assertTrue(out.contains("SafetyGuard>>> Event System has been Loaded"));
		assertTrue(out.contains("SafetyGuard>>> Commands has been Loaded"));
		assertTrue(out.contains("SafetyGuard>>> Plugin AuthMe Hook Disabled"));
		// Both the new-update notice and the failure message contain "update". With the checker on
		// (asserted next) and the same version served, neither appears.
		assertFalse(out.contains("update"));
		assertTrue(file("config.yml").contains("UpdateChecker: true"));
		assertTrue(file("messages.yml").contains("Messages:"));
		assertTrue(file("ipblacklist.yml").contains("IpBlackList:"));
	}

	@Test
	public void updateCheckTellsOfANewVersionOrThatItFailed() throws Exception {
		latest = "1.1";
		// 1.1 differs from the plug-in's 1.0, so checkForUpdates returns true.
		assertTrue(run().contains("New update available"));
		// The socket takes a free port and closes at the end of the block, leaving nothing
		// listening there, so the check cannot connect and the failure message is printed.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("safetyguard.updateurl", "http://localhost:" + closed.getLocalPort() + "/?resource=");
		}
		assertTrue(run().contains("Could not check for update!"));
	}

	@Test
	public void safetyCommand() throws Exception {
		// The console lines come first. spy from the console is refused, and two spy toggles by
		// Owner switch it on and then off.
		String out = run("safety", "safety help", "safety info", "safety reload", "safety spy", "safety nope",
				"join Owner 10.0.0.1 op", "as Owner /safety spy", "as Owner /safety spy");
		assertTrue(out.contains("Do /safety help To Get List Of Commands"));
		assertTrue(out.contains("/safety spy --> Enable or disable CommandSpy"));
		assertTrue(out.contains("Server Name: Stand-in Server"));
		assertTrue(out.contains("[SafetyGuard] Plugin reloaded."));
		assertTrue(out.contains("[SafetyGuard] Only a player in game can do this."));
		assertTrue(out.contains("Unknown subcommand.\n/safety help"));
		// Messages sent to a player are printed with the player's name in brackets, as [Owner]
		// here.
		assertTrue(out.contains("[Owner] [SafetyGuard] CommandSpy enabled for Owner.\n[Owner] [SafetyGuard] CommandSpy disabled for Owner."));
	}

	@Test
	public void safetyguardCommand() throws Exception {
		// steve joins without op, so /safetyguard is refused.
		String out = run("safetyguard help", "safetyguard info", "safetyguard reload", "join steve 10.0.0.2", "as steve /safetyguard");
		assertTrue(out.contains("/accountprotection --> Protect staff account"));
		assertTrue(out.contains("Plugin Name: SafetyGuard\nPlugin Version: 1.0"));
		assertTrue(out.contains("[SafetyGuard] Plugin reloaded."));
		assertTrue(out.contains("[steve] [SafetyGuard] You do not have permission."));
	}

	@Test
	public void accountProtectionCommand() throws Exception {
		String out = run("accountprotection", "ap steve add", "ap steve add 10.0.0.5", "ap steve add 10.0.0.6", "ap steve remove 10.0.0.5",
				"ap steve remove", "ap steve remove 10.0.0.9", "ap bob remove 10.0.0.5", "join alex 10.0.0.3", "as alex /ap steve default");
		assertTrue(out.contains("/ap <player> add <ip> --> Add Whitelisted IP to player."));
		assertTrue(out.contains("[SafetyGuard] Usage: /ap <player> add <ip>"));
		assertEquals(2, count(out, "[SafetyGuard] IP added."));
		assertTrue(out.contains("[SafetyGuard] IP removed."));
		// Exact YAML text, matching the Accounts.<name>.IPWhitelist path that Login reads.
		assertTrue(file("account.yml").contains("steve:\n    IPWhitelist:\n    - 10.0.0.6\n"));
		assertTrue(out.contains("[SafetyGuard] Usage: /ap <player> remove <ip>"));
		assertTrue(out.contains("[SafetyGuard] That IP is not on the list."));
		assertTrue(out.contains("[SafetyGuard] That player has no account protection."));
		assertTrue(out.contains("[alex] [SafetyGuard] You do not have permission."));
	}

	@Test
	public void accountProtectionRemovedByDefaultStaysRemovedAfterARestart() throws Exception {
		// The second run is a restart over the same folder, so the removal holds only if it was
		// saved to account.yml.
		assertTrue(run("ap steve add 10.0.0.5", "ap steve default").contains("[SafetyGuard] Account protection removed."));
		assertTrue(run("ap steve remove 10.0.0.5").contains("[SafetyGuard] That player has no account protection."));
	}

	@Test
	public void joinRecordsThePlayerAndTakesOpFromOpsOutsideTheWhitelist() throws Exception {
		// Both players join as op. The test expects steve to lose op and Owner to keep it, which
		// decides who may reload.
		String out = run("join steve 10.0.0.2 op", "join Owner 10.0.0.1 op", "as steve /safetyguard reload", "as Owner /safetyguard reload");
		assertTrue(out.contains("[steve] [SafetyGuard] Your op was taken away, steve."));
		assertTrue(out.contains("[steve] [SafetyGuard] You do not have permission."));
		assertFalse(out.contains("[Owner] [SafetyGuard] Your op"));
		assertTrue(out.contains("[Owner] [SafetyGuard] Plugin reloaded."));
		// Joining creates steve's record in data.yml with both modes off.
		assertTrue(file("data.yml").contains("steve:\n    spymode: false\n    opmode: false"));
	}

	@Test
	public void loginRefusesBlacklistedAddressesAndLoopback() throws Exception {
		// Written before the start, so setup keeps this list instead of copying the bundled one.
		write("ipblacklist.yml", "IpBlackList:\n- 10.9.9.9\n");
		String out = run("join Owner 10.0.0.1 op", "join bad 10.9.9.9", "join proxy 127.0.0.1", "join good 10.0.0.2", "as good /home");
		assertTrue(out.contains("bad was refused: [SafetyGuard] Your IP is blacklisted."));
		// Online ops receive the alert together with the refused address.
		assertTrue(out.contains("[Owner] [SafetyGuard] badtried to join server with Blacklisted IP (10.9.9.9)"));
		assertTrue(out.contains("proxy was refused: [SafetyGuard] Joining through another BungeeCord is not allowed."));
		// No plug-in declares /home, so the server only prints it, which shows that good got in.
		assertTrue(out.contains("good issued server command: /home"));
	}

	@Test
	public void pluginListIsFakedAndColonCommandsBlocked() throws Exception {
		// /pl and /PLUGINS both get the faked empty list, and the two colon commands are blocked.
		// /tp a:b passes because its colon is only in an argument, so it is the one command that
		// reaches the server.
		String out = run("join steve 10.0.0.2", "as steve /pl", "as steve /PLUGINS", "as steve /bukkit:pl", "as steve /minecraft:tp a", "as steve /tp a:b");
		assertEquals(2, count(out, "[steve] Plugins (0): "));
		assertEquals(2, count(out, "[steve] [SafetyGuard] Commands with a colon are blocked, steve."));
		assertEquals(1, count(out, "issued server command"));
		assertTrue(out.contains("steve issued server command: /tp a:b"));
		// After a restart with AntiColon off, /bukkit:pl is also answered with the faked list, and
		// /minecraft:tp a runs.
		config("AntiColon: true", "AntiColon: false");
		out = run("join steve 10.0.0.2", "as steve /bukkit:pl", "as steve /minecraft:tp a");
		assertTrue(out.contains("[steve] Plugins (0): "));
		assertTrue(out.contains("steve issued server command: /minecraft:tp a"));
	}

	@Test
	public void opInGameOnlyForTheWhitelistAndLoggedAndBlacklistedCommandsBlocked() throws Exception {
		// steve may not op in game, but Owner may. /version is blocked for steve, so Owner's /op
		// is the only command that reaches the server.
		String out = run("join Owner 10.0.0.1 op", "join steve 10.0.0.2", "as steve /op steve", "as Owner /op steve", "as steve /version");
		assertTrue(out.contains("[steve] [SafetyGuard] Op and deop are blocked in game, steve."));
		assertTrue(out.contains("Owner issued server command: /op steve"));
		assertEquals(1, count(out, "issued server command"));
		// The oplog entry ends with the command after a || separator: one entry for the one
		// allowed /op.
		assertEquals(1, count(file("oplog.yml"), "||/op steve"));
		assertTrue(out.contains("[steve] [SafetyGuard] That command is blocked, steve."));
	}

	@Test
	public void commandSpyShowsOtherPlayersCommands() throws Exception {
		// Owner turns spy on and then sees steve's commands, but not his own.
		String out = run("join Owner 10.0.0.1 op", "as Owner /safety spy", "join steve 10.0.0.2",
				"as steve /home", "as steve /LOGIN secret", "as steve //wand", "as steve /spawn", "as Owner /home");
		assertTrue(out.contains("[Owner] steve >>>/home"));
		// A /login in any letter case is shown as Logged In with a Security tag, so the password
		// never appears.
		assertTrue(out.contains("[Owner] <Security>steve >>>Logged In"));
		// Commands that start with a double slash get a WorldEdit tag.
		assertTrue(out.contains("[Owner] <WorldEdit>steve >>>//wand"));
		assertFalse(out.contains(">>>/LOGIN"));
		// The test expects /spawn to be left out of the spy output.
		assertFalse(out.contains(">>>/spawn"));
		assertFalse(out.contains("Owner >>>"));
	}

	@Test
	public void commandBlocksMayNotRunOpOrDeop() throws Exception {
		// click opens a command block holding the given text; block runs a line as a command block
		// named @; the last line comes from the console.
		String out = run("join Owner 10.0.0.1 op", "join steve 10.0.0.2", "click steve /deop Owner", "click steve say hi",
				"block op steve", "block say hi", "op steve");
		assertTrue(out.contains("[Owner] [SafetyGuard] steve tried to run deop from a command block!"));
		// The cancelled click also replaced the block's command, because the print reads the
		// command after the event.
		assertTrue(out.contains("steve was stopped at a command block holding: Security block!"));
		assertTrue(out.contains("steve opened a command block holding: say hi"));
		// The abuse log records the player and the block's location.
		assertTrue(file("opabuse.yml").contains(": steve||Location"));
		assertTrue(out.contains("[Owner] [SafetyGuard] @ tried to run op from a command block!"));
		// The op from the command block was cancelled, while say hi went through.
		assertFalse(out.contains("@ issued server command: op"));
		assertTrue(out.contains("@ issued server command: say hi"));
		// The console may still give op.
		assertTrue(out.contains("console issued server command: op steve"));
	}

	@Test
	public void anotherPluginsCancelStaysWhereTheseChecksLetAnActionPass() throws Exception {
		// With SafetyGuard's command-block check off, any cancel seen here comes from Other.
		config("AntiCommandBlockAbuse: true", "AntiCommandBlockAbuse: false");
		other = new Other();
		String out = run("join Owner 10.0.0.1 op", "join steve 10.0.0.2", "click steve op steve", "block op steve", "as Owner /op steve");
		// Other stopped the click, and the command text is unchanged because SafetyGuard did not
		// touch the block.
		assertTrue(out.contains("steve was stopped at a command block holding: op steve"));
		// No command reached the server. SafetyGuard left Other's cancels in place, even for
		// Owner's /op, which it would allow.
		assertFalse(out.contains("issued server command"));
	}

	@Test
	public void authMeLoginOfAProtectedAccountOnlyFromItsAddresses() throws Exception {
		File plugins = new File(folder.getRoot(), "plugins");
		plugins.mkdirs();
		// The jar path comes from the authme.jar system property. A jar in plugins/ is loaded at
		// start, so the AuthMe hook is enabled.
		Files.copy(Paths.get(System.getProperty("authme.jar")), new File(plugins, "AuthMe.jar").toPath());
		String out = run("ap steve add 10.0.0.5", "join Owner 10.0.0.1 op", "join Steve 10.0.0.6", "as Steve /register pw", "as Steve /login pw",
				"join Steve 10.0.0.5", "as Steve /login pw", "join alex 10.0.0.7", "as alex /register pw", "as alex /login pw", "as alex /login wrong");
		assertTrue(out.contains("SafetyGuard>>> Plugin AuthMe Hook Enabled"));
		// Exactly one kick, because the login from the whitelisted address passes.
		assertEquals(1, count(out, "Steve was kicked: [SafetyGuard] This account is protected, Steve"));
		assertFalse(out.contains("alex was kicked"));
		assertTrue(out.contains("[Owner] [SafetyGuard] alex failed to log in from 10.0.0.7."));
	}
}
