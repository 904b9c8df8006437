// Stand-in for the SafeTP plug-in's Api: answers whether a plugin named SafeTP is loaded.
package cis.bbrains.safetp;

import org.bukkit.Bukkit;

public class Api {

	/** Whether SafeTP handles the teleports of the plugin with that id. */
	public static boolean isEnable(String pluginId) {
		return Bukkit.getPluginManager().getPlugin("SafeTP") != null;
	}
}
