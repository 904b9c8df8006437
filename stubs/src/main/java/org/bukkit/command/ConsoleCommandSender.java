// Stand-in for Bukkit's ConsoleCommandSender interface (server API).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
