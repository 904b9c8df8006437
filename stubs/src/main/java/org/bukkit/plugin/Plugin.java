// Stand-in for Bukkit's Plugin interface (server API).
package org.bukkit.plugin;

public interface Plugin {

	String getName();
}
