// Stand-in for Bukkit's Command class (server API).
package org.bukkit.command;

/**
 * No name and no execute, unlike Bukkit's Command.
 */
public abstract class Command {
}
