/*
 * Handles /addspawn: appends the player's current position to the shared spawn list and saves it
 * to spawns.yml. Only players can use it, and only while the plugin is enabled and the permission
 * check passes.
 */
package cis.bbrains.mrspawns.commands;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.Main;
import cis.bbrains.mrspawns.configs.CfgUtils;
import cis.bbrains.mrspawns.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdAddSpawn implements CommandExecutor {

	private final Main plug;
	public CmdAddSpawn(Main plug) {this.plug = plug;}
	
	private void action(CommandSender s, String[] args) {
		if (!CfgVars.ISENABLE){s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);return;}
		if (!(s instanceof Player)){s.sendMessage(CfgVars.ERR_CMD_ONLY_PLAYER);return;}
		if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.addspawn")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
		
		Player p = (Player) s;
		Location loc = p.getLocation();
		// Stored as "world, x, y, z, yaw, pitch" with block coordinates, e.g. "world, 10, 64, -3,
		// 90.0, 0.0"; CmdSpawn splits on the same ", " separator.
		CfgVars.SPAWNS_LIST.add
		(loc.getWorld().getName() + ", " + 
		loc.getBlockX() + ", " + 
		loc.getBlockY() + ", " + 
		loc.getBlockZ() + ", " + 
		loc.getYaw() + ", " + 
		loc.getPitch()
		);
		// The list is written back into the YAML before saving so the file matches the in-memory
		// list.
		CfgVars.SPAWNS.set("spawns-list", CfgVars.SPAWNS_LIST);
		new CfgUtils(plug).save(CfgVars.SPAWNS, "spawns.yml");
		p.sendMessage(CfgVars.INF_SPAWN_ADDED);
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		Bukkit.getScheduler().runTask(plug, () -> action(s, args));
		return true;
	}
}
