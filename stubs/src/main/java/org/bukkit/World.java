// Stand-in for Bukkit's World interface (server API).
package org.bukkit;

public interface World {

	String getName();
}
