// Stand-in for the Minecraft server: a console host, not a real server. It loads the plugin that
// plugin.yml on the class path names, calls its onEnable and reads lines from standard input:
// "/cmd args" runs as the player Steve, "cmd args" as the console; its own commands are
// tp <world> <x> <y> <z> [yaw] [pitch], op, deop, tab <cmd> [args] and stop. Scheduled tasks run at once;
// an asynchronous one may not teleport, as on a server.
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class ConsoleHost implements Server, ConsoleCommandSender, PluginManager, ServicesManager, BukkitScheduler {

	/** The loaded plugins by name; a test may add one, such as SafeTP or Vault. */
	public final Map<String, Plugin> plugins = new LinkedHashMap<>();
	/** The registered service providers by type; a test may add one. */
	public final Map<Class<?>, Object> services = new HashMap<>();
	public final Steve steve = new Steve();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final PrintStream out;
	private final JavaPlugin plugin;
	private boolean async;

	public ConsoleHost(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		for (String name : new String[] {"world", "world_nether", "world_the_end"})worlds.put(name, () -> name);
		steve.location = new Location(worlds.get("world"), 0, 64, 0);
		Bukkit.setServer(this);
		PluginDescriptionFile desc = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(desc.getMain()).getDeclaredConstructor().newInstance();
		plugins.put(plugin.getName(), plugin);
		out.println("Enabling " + plugin.getName() + " v" + desc.getVersion());
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(System.out);
		System.out.println("Type /cmd to run it as Steve, cmd as the console; tp, op, deop, tab, stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty())host.line(line);
			} catch (RuntimeException e) {System.out.println("Error: " + e);}
		}
	}

	/** Runs one line as the console would take it. */
	public void line(String line) {
		CommandSender sender = line.startsWith("/") ? steve : this;
		String[] words = line.replaceFirst("^/", "").split(" ", -1);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (sender == this && own(words[0], args))return;
		PluginCommand command = plugin.getCommand(words[0]);
		// An unknown name gets this message, and a false answer gets /label; Bukkit sends the
		// plugin.yml usage when one is set.
		if (command == null)sender.sendMessage("Unknown command: " + words[0]);
		else if (!command.execute(sender, words[0], args))sender.sendMessage("/" + words[0]);
	}

	private boolean own(String cmd, String[] args) {
		switch (cmd) {
		case "op":
		case "deop":
			steve.op = cmd.equals("op");
			out.println("Steve is " + (steve.op ? "" : "not ") + "op");
			return true;
		case "tp":
			World world = worlds.get(args[0]);
			if (world == null){out.println("No world " + args[0]);return true;}
			Location loc = new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
			if (args.length > 4)loc.setYaw(Float.parseFloat(args[4]));
			if (args.length > 5)loc.setPitch(Float.parseFloat(args[5]));
			steve.teleport(loc);
			return true;
		case "tab":
			PluginCommand command = plugin.getCommand(args[0]);
			out.println(command == null ? "Unknown command: " + args[0] : command.tabComplete(this, args[0], Arrays.copyOfRange(args, 1, args.length)));
			return true;
		default:
			return false;
		}
	}

	/**
	 * Drops § and the next character, so text prints without the colours a client would show.
	 */
	private static String plain(String text) {return text.replaceAll("\u00A7.", "");}

	/**
	 * Always this text; a server reports its own build and game version.
	 */
	@Override
	public String getVersion() {return "git-ConsoleHost (MC: 1.16.5)";}

	@Override
	public ConsoleCommandSender getConsoleSender() {return this;}

	@Override
	public BukkitScheduler getScheduler() {return this;}

	@Override
	public World getWorld(String name) {return worlds.get(name);}

	@Override
	public PluginManager getPluginManager() {return this;}

	@Override
	public ServicesManager getServicesManager() {return this;}

	@Override
	public Plugin getPlugin(String name) {return plugins.get(name);}

	@Override
	public <T> T load(Class<T> service) {return service.cast(services.get(service));}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		task.run();
		return new BukkitTask() {};
	}

	/** Runs at once too, but marked off the main thread, where a teleport is refused. */
	@Override
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		async = true;
		try {
			return runTask(plugin, task);
		} finally {async = false;}
	}

	@Override
	public void sendMessage(String message) {out.println(plain(message));}

	/**
	 * Always true; on a server the console is refused a node whose registered default is false.
	 */
	@Override
	public boolean hasPermission(String name) {return true;}

	@Override
	public boolean isOp() {return true;}

	/** The one player: not op, in world at 0 64 0, with no permission nodes until a test grants them. */
	public class Steve implements Player {

		public final Set<String> permissions = new HashSet<>();
		public boolean op;
		private Location location;

		@Override
		public void sendMessage(String message) {out.println("[Steve] " + plain(message));}

		/**
		 * Op grants every node here; on a server an op is refused a node registered with a default
		 * of false.
		 */
		@Override
		public boolean hasPermission(String name) {return op || permissions.contains(name);}

		@Override
		public boolean isOp() {return op;}

		@Override
		public Location getLocation() {return location;}

		/**
		 * Always succeeds; on a server a teleport can fail and return false.
		 */
		@Override
		public boolean teleport(Location loc) {
			if (async)throw new IllegalStateException("Asynchronous teleport");
			location = loc;
			out.println("Steve is at " + loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ()
					+ " " + loc.getYaw() + " " + loc.getPitch());
			return true;
		}
	}
}
