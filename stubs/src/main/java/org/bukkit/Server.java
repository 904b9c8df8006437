// Stand-in for Bukkit's Server interface (server API): the members that Bukkit hands on.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	String getVersion();

	ConsoleCommandSender getConsoleSender();

	BukkitScheduler getScheduler();

	World getWorld(String name);

	PluginManager getPluginManager();

	ServicesManager getServicesManager();
}
