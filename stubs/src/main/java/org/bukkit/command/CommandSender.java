// Stand-in for Bukkit's CommandSender interface (server API); hasPermission and isOp stand here for
// the Permissible and ServerOperator interfaces it extends on a server.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);

	boolean isOp();
}
