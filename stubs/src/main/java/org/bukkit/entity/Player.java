// Stand-in for Bukkit's Player interface (server API); getLocation and teleport stand here for
// the Entity interface it extends on a server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	Location getLocation();

	boolean teleport(Location location);
}
