// Stand-in for Bukkit's PluginCommand class (server API): a command of plugin.yml, run by the host.
package org.bukkit.command;

import java.util.List;

public final class PluginCommand extends Command {

	private CommandExecutor executor;
	private TabCompleter completer;

	public void setExecutor(CommandExecutor executor) {this.executor = executor;}

	public void setTabCompleter(TabCompleter completer) {this.completer = completer;}

	/** False when no executor is bound, as the plugin's own onCommand answers on a server. */
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		return executor != null && executor.onCommand(sender, this, commandLabel, args);
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		// Null without a completer; Bukkit then tries the executor, then player names.
		return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
	}
}
