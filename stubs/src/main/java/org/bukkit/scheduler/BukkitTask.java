// Stand-in for Bukkit's BukkitTask interface (server API): a scheduled task; the plugin reads nothing of it.
package org.bukkit.scheduler;

public interface BukkitTask {
}
