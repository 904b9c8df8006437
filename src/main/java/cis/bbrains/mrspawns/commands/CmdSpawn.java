/*
 * Handles /spawn: picks a stored spawn point, parses it back into a Location and teleports the
 * player there. Entries use the "world, x, y, z, yaw, pitch" text written by CmdAddSpawn; a
 * malformed entry, unknown world or non-numeric field is reported to the player instead of
 * teleporting.
 */
package cis.bbrains.mrspawns.commands;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.Main;
import cis.bbrains.mrspawns.configs.CfgVars;
import cis.bbrains.safetp.Api;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSpawn implements CommandExecutor {
	
	private final Main plug;
	public CmdSpawn(Main plug) {this.plug = plug;}
	
	private void action(CommandSender s, String[] args) {
		if (!CfgVars.ISENABLE){s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);return;}
		if (!(s instanceof Player)){s.sendMessage(CfgVars.ERR_CMD_ONLY_PLAYER);return;}
		if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.spawn")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
		int size = CfgVars.SPAWNS_LIST.size();
		if (size == 0){s.sendMessage(CfgVars.ERR_SPAWN_POINTS_NOTFOUND);return;}
		
		Player p = (Player) s;
		// With random spawn on, any index from 0 to size-1 may be chosen; otherwise the first
		// entry is always used.
		int num = CfgVars.RANDOM_SPAWN ? new Random().nextInt(size) : 0;
		String[] str = CfgVars.SPAWNS_LIST.get(num).split(", ");
		// Fewer than six fields means the entry cannot be parsed; extra fields are ignored.
		if (str.length < 6){s.sendMessage(CfgVars.ERR_BAD_SPAWN_POINT);return;}
		World world = Bukkit.getWorld(str[0]);
		if (world == null){s.sendMessage(CfgVars.ERR_WORLD_NOTFOUND);return;}
		
		int x, y, z;
		float yaw, pitch;
		try {
			x = Integer.parseInt(str[1]);
			y = Integer.parseInt(str[2]);
			z = Integer.parseInt(str[3]);
			yaw = Float.parseFloat(str[4]);
			pitch = Float.parseFloat(str[5]);
		} catch (NumberFormatException e) {
			s.sendMessage(CfgVars.ERR_INCORRECT_ARG + 
					Func.color(str[1] + "&f, or&e " + str[2] + "&f, or&e " + str[3] + 
					"&f, or&e " + str[4] + "&f, or&e " + str[5]));
			return;
		}
		// Whole-number coordinates place the player at the block's corner rather than its centre.
		Location loc = new Location(world, x, y, z);
		loc.setPitch(pitch);
		loc.setYaw(yaw);
		p.teleport(loc);
		// The teleport notice is skipped when its text is empty, and also when SAFETP is on and
		// Api.isEnable returns true for this plugin's package name.
		if (!CfgVars.SAFETP) {
			if (!CfgVars.INF_TELEPORTATION.isEmpty())s.sendMessage(CfgVars.INF_TELEPORTATION);
		} else {
			if (!Api.isEnable("cis.bbrains.mrspawns") && !CfgVars.INF_TELEPORTATION.isEmpty()) {
				s.sendMessage(CfgVars.INF_TELEPORTATION);
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		Bukkit.getScheduler().runTask(plug, () -> action(s, args));
		return true;
	}
}
