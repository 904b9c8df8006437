// Stand-in for Bukkit's PluginManager interface (server API).
package org.bukkit.plugin;

public interface PluginManager {

	/** The loaded plugin of that name, or null. */
	Plugin getPlugin(String name);
}
