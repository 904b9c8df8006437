// Stand-in for Bukkit's Bukkit class (server API): hands the calls the plugin makes to the Server set by the host.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	private Bukkit() {}

	/**
	 * Replaces any earlier server; Bukkit throws when one is already set.
	 */
	public static void setServer(Server server) {Bukkit.server = server;}

	public static String getVersion() {return server.getVersion();}

	public static ConsoleCommandSender getConsoleSender() {return server.getConsoleSender();}

	public static BukkitScheduler getScheduler() {return server.getScheduler();}

	public static World getWorld(String name) {return server.getWorld(name);}

	public static PluginManager getPluginManager() {return server.getPluginManager();}

	public static ServicesManager getServicesManager() {return server.getServicesManager();}
}
