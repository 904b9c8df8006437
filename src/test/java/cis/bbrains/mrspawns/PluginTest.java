/*
 * Runs the plugin end to end on ConsoleHost and checks what it prints and what it writes under
 * plugins/MRSpawns. Each test empties that folder first; start builds a new host, which loads the
 * plugin and calls onEnable again, and run feeds console lines to that host. Both reset the shared
 * output before returning it, so each assertion sees only its own call's text. Tests change the
 * YAML files as text, then start again or reload so the plugin rereads them.
 */
package cis.bbrains.mrspawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import stubs.ConsoleHost;

/** Each test starts the plugin on the console host, as the server does, in target/server. */
class PluginTest {

	/**
	 * Relative to the working folder, as JavaPlugin builds it from plugins and the name in
	 * plugin.yml, so the two names must match.
	 */
	static final File DIR = new File("plugins/MRSpawns");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	ConsoleHost host;

	@BeforeEach
	void clean() throws IOException {
		// Reverse order puts each file before its folder, since File.delete leaves a folder that
		// is not empty.
		if (!DIR.exists())return;
		try (Stream<Path> files = Files.walk(DIR.toPath())) {
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	/**
	 * A new host also replaces the server in Bukkit; the tests call this again after editing
	 * files, as a restart would.
	 */
	String start() throws Exception {
		out.reset();
		host = new ConsoleHost(new PrintStream(out, true));
		return out.toString();
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines)host.line(line);
		return out.toString();
	}

	static String read(String name) throws IOException {return Files.readString(new File(DIR, name).toPath());}

	static void edit(String name, String from, String to) throws IOException {
		String text = read(name);
		// Fails when the expected text is absent, so a changed default file stops the test instead
		// of editing nothing.
		assertTrue(text.contains(from), from);
		Files.writeString(new File(DIR, name).toPath(), text.replace(from, to));
	}

	@Test
	void startWritesTheDefaultsAndStopsOnABadConfig() throws Exception {
		String log = start();
		assertTrue(log.contains("Version: 1.0\n") && log.contains("Authors: bbrains\n") && log.contains("Website: https://"), log);
		assertTrue(log.contains("Failed to check for plugin updates"), log);
		for (String name : new String[] {"config.yml", "spawns.yml", "messages/en.yml"})assertTrue(new File(DIR, name).isFile(), name);

		// Two keys are removed; the plugin must name both on one line and stay disabled, so no
		// info lines are printed.
		edit("config.yml", "check-args: true\n", "");
		edit("config.yml", "  safetp: false\n", "");
		log = start();
		assertTrue(log.contains("getting configs: config.yml -> #check-args, #depends.safetp\n"), log);
		assertTrue(log.contains("plugin is disabled") && !log.contains("Version:"), log);

		// Both keys come back, but lang xx has no messages file, which the output names as
		// messages.yml.
		edit("config.yml", "lang: en", "lang: xx\ncheck-args: true");
		edit("config.yml", "depends:", "depends:\n  safetp: false");
		log = start();
		assertTrue(log.contains("getting configs: messages.yml\n") && log.contains("plugin is disabled"), log);
	}

	@Test
	void addSpawnStoresWhereThePlayerStands() throws Exception {
		start();
		assertTrue(run("addspawn").contains("Only a player"));
		run("op", "tp world_nether 10.5 70 -5.2 90 10");
		assertTrue(run("/addspawn").contains("[Steve] [MRSpawns] Spawn point added"));
		// 10.5 floors to 10 and -5.2 to -6, while yaw and pitch keep their float form.
		assertTrue(read("spawns.yml").contains("- world_nether, 10, 70, -6, 90.0, 10.0\n"));
	}

	@Test
	void spawnListNumbersFromZero() throws Exception {
		start();
		assertTrue(run("spawnlist").contains("There are no spawn points"));
		run("op", "/addspawn", "tp world_the_end 1 2 3", "/addspawn");
		// Steve starts at world 0 64 0, so that place becomes point 0.
		assertTrue(run("spawnlist").contains("Spawn points:\n0. world, 0, 64, 0, 0.0, 0.0\n1. world_the_end, 1, 2, 3, 0.0, 0.0\n"));
	}

	@Test
	void delSpawnChecksItsArgumentAndSaves() throws Exception {
		start();
		run("op", "/addspawn", "tp world_the_end 1 2 3", "/addspawn");
		assertTrue(run("delspawn").contains("Not enough arguments"));
		assertTrue(run("delspawn x").contains("Incorrect argument: x"));
		assertTrue(run("delspawn 2").contains("No spawn point with that number"));
		assertTrue(run("delspawn 1$").contains("Forbidden characters in: 1$"));
		// Deleting 0 moves the end point down to number 0, so later numbers shift on every delete.
		assertTrue(run("delspawn 0").contains("Spawn point deleted"));
		assertFalse(read("spawns.yml").contains("world, 0, 64"));
		assertTrue(run("spawnlist").contains("0. world_the_end"));
	}

	@Test
	void spawnTeleportsToPointZeroOrSaysWhyNot() throws Exception {
		start();
		run("op");
		assertTrue(run("/spawn").contains("There are no spawn points"));
		// The first three points are bad in turn: three parts, an unknown world, a non-number x;
		// /spawn uses only point 0, so each is deleted to reach the next.
		edit("spawns.yml", "spawns-list: []", "spawns-list: ['world, 1, 2', 'nowhere, 1, 2, 3, 0.0, 0.0', "
				+ "'world, a, 2, 3, 0.0, 0.0', 'world_the_end, 7, 8, 9, 45.0, 5.0']");
		start();
		assertTrue(run("op", "/spawn").contains("The spawn point is incorrect"));
		run("delspawn 0");
		assertTrue(run("/spawn").contains("The world of the spawn point is not found"));
		run("delspawn 0");
		assertTrue(run("/spawn").contains("Incorrect argument: a, or 2, or 3, or 0.0, or 0.0"));
		run("delspawn 0");
		// An exact match: the teleport prints doubles with the stored yaw and pitch, and nothing
		// else is printed.
		assertEquals("Steve is at world_the_end 7.0 8.0 9.0 45.0 5.0\n[Steve] [MRSpawns] Teleported to spawn\n", run("/spawn"));
	}

	@Test
	void randomSpawnTogglesAndSaves() throws Exception {
		start();
		assertTrue(run("randomspawn").contains("Random spawn enabled"));
		assertTrue(read("spawns.yml").contains("random-spawn: true"));
		assertTrue(run("randomspawn").contains("Random spawn disabled"));
		assertTrue(read("spawns.yml").contains("random-spawn: false"));
	}

	@Test
	void setSpawnReplacesPointZero() throws Exception {
		start();
		run("op");
		assertTrue(run("/setspawn").contains("Spawn point set"));
		// The second /setspawn replaces the first point while the nether point added between stays
		// number 1; tp world 0 0 0 moves Steve away so /spawn shows a real move.
		run("tp world_nether 4 5 6", "/addspawn", "tp world_the_end 1 2 3 90 0", "/setspawn", "tp world 0 0 0");
		assertTrue(run("spawnlist").contains("0. world_the_end, 1, 2, 3, 90.0, 0.0\n1. world_nether, 4, 5, 6, 0.0, 0.0\n\n"));
		assertTrue(run("/spawn").contains("Steve is at world_the_end 1.0 2.0 3.0 90.0 0.0"));
	}

	@Test
	void mainCommandAnswersEachSubCommand() throws Exception {
		start();
		assertTrue(run("mrspawns").contains("Commands: /spawn"));
		String info = run("mrspawns info");
		assertTrue(info.startsWith("--- MRSpawns ---\n") && info.contains("Version: 1.0\n") && info.contains("Server: git-ConsoleHost (MC: 1.16.5)\n")
				&& info.contains("Java: " + System.getProperty("java.version")) && info.contains("OS: "), info);
		assertTrue(run("mrspawns updates").contains("Failed to check for plugin updates"));
		assertTrue(run("mrspawns xyz").contains("Unknown command: xyz"));
		assertTrue(run("/mrspawns info").contains("[Steve] [MRSpawns] You do not have permission"));
		// The file changes on disk; reload must read it again for spawnlist to show it.
		edit("spawns.yml", "spawns-list: []", "spawns-list: ['world, 1, 2, 3, 0.0, 0.0']");
		assertTrue(run("mrspawns reload").contains("Plugin reloaded"));
		assertTrue(run("spawnlist").contains("0. world, 1, 2, 3"));
	}

	@Test
	void tabCompletionGivesMatchingSubCommands() throws Exception {
		start();
		assertEquals("[reload]\n", run("tab mrspawns re"));
		assertEquals("[]\n", run("tab mrspawns info x"));
	}

	@Test
	void permissionsFollowTheConfig() throws Exception {
		start();
		assertTrue(run("/spawnlist").contains("You do not have permission"));
		// Each node alone lets Steve list: the exact node, cmd.*, the plugin wildcard and *; the
		// set is cleared after each one.
		for (String node : new String[] {"bbrains.mrspawns.cmd.*", "bbrains.mrspawns.cmd.spawnlist", "bbrains.mrspawns.*", "*"}) {
			host.steve.permissions.add(node);
			assertTrue(run("/spawnlist").contains("There are no spawn points"), node);
			host.steve.permissions.clear();
		}
		// A node for another command does not help; op does while config.yml keeps op: true.
		host.steve.permissions.add("bbrains.mrspawns.cmd.spawn");
		assertTrue(run("/spawnlist").contains("You do not have permission"));
		assertTrue(run("op", "/spawnlist").contains("There are no spawn points"));

		// Each config change counts only after mrspawns reload: op: false shuts out op,
		// full-access: true lets even a non-op in, console: false shuts out the console.
		edit("config.yml", "op: true", "op: false");
		assertTrue(run("mrspawns reload", "/spawnlist").contains("You do not have permission"));
		edit("config.yml", "full-access: false", "full-access: true");
		assertTrue(run("mrspawns reload", "deop", "/spawnlist").contains("There are no spawn points"));
		edit("config.yml", "console: true", "console: false");
		assertTrue(run("mrspawns reload", "spawnlist").contains("You do not have permission"));
	}

	@Test
	void updateCheckComparesWithTheReleaseList() throws Exception {
		String[] list = {"[{\"name\":\"MRSpawns-src-9.9.zip\"},{\"name\":\"MRSpawns-9.5.jar\"}]"};
		// Port 0 takes any free port; list is an array so the handler sees the later change.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = list[0].getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The plugin is expected to fetch the release list from this property; the old value goes
		// back in finally.
		String before = System.setProperty("mrspawns.updates-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/files");
		try {
			// MRSpawns-9.5.jar is expected to give 9.05, while the 9.9 of the source zip is not
			// taken.
			assertTrue(start().contains("An update is available. New version: 9.05. Your version: 1.00."));
			list[0] = "[{\"name\":\"MRSpawns-0.9.jar\"}]";
			assertTrue(run("mrspawns updates").contains("Updates not found"));
		} finally {
			System.setProperty("mrspawns.updates-url", before);
			server.stop(0);
		}
	}

	@Test
	void missingDependenciesDisableThePluginUntilReload() throws Exception {
		start();
		edit("config.yml", "safetp: false", "safetp: true");
		// safetp: true without SafeTP disables the plugin at start, and commands answer disabled
		// until a reload finds it.
		String log = start();
		assertTrue(log.contains("SafeTP not found") && log.contains("plugin is disabled"), log);
		assertTrue(run("/spawn").contains("plugin is disabled"));
		host.plugins.put("SafeTP", () -> "SafeTP");
		assertTrue(run("mrspawns reload").contains("Plugin reloaded"));
		String spawn = run("op", "/addspawn", "tp world 5 5 5", "/spawn");
		// With SafeTP present, /spawn still moves Steve to point 0 but prints no Teleported line.
		assertTrue(spawn.contains("Steve is at world 0.0 64.0 0.0") && !spawn.contains("Teleported"), spawn);

		edit("config.yml", "economy: false", "economy: true");
		// Each reload stops at the first missing piece, so Vault, the economy service and the
		// permission service are reported in turn.
		assertTrue(run("mrspawns reload").contains("Vault not found"));
		host.plugins.put("Vault", () -> "Vault");
		assertTrue(run("mrspawns reload").contains("No economy service found"));
		host.services.put(Economy.class, new Economy() {});
		edit("config.yml", "permissions: false", "permissions: true");
		assertTrue(run("mrspawns reload").contains("No permission service found"));
		host.services.put(Permission.class, new Permission() {});
		assertTrue(run("mrspawns reload").contains("Plugin reloaded"));
	}
}
