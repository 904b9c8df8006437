/*
 * Sets spawn point 0 to the block the sending player stands on and saves the list to spawns.yml.
 * onCommand only schedules action with the Bukkit scheduler and returns true, so every check,
 * message and save happens inside that task.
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

public class CmdSetSpawn implements CommandExecutor {

	private final Main plug;
	public CmdSetSpawn(Main plug) {this.plug = plug;}
	
	/**
	 * Point 0 becomes where the player stands, in the form CmdAddSpawn writes; it is added when the
	 * list is empty.
	 */
	private void action(CommandSender s, String[] args) {
		// The enabled check comes first, so a disabled plugin answers even the console before the
		// player and permission checks run.
		if (!CfgVars.ISENABLE){s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);return;}
		if (!(s instanceof Player)){s.sendMessage(CfgVars.ERR_CMD_ONLY_PLAYER);return;}
		if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.setspawn")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
		
		Player p = (Player) s;
		Location loc = p.getLocation();
		// Coordinates are floored to whole blocks while yaw and pitch stay floats: standing in
		// world_nether at 10.5 70 -5.2 facing 90 10 gives world_nether, 10, 70, -6, 90.0, 10.0.
		String point = loc.getWorld().getName() + ", " + loc.getBlockX() + ", " + loc.getBlockY() + ", "
				+ loc.getBlockZ() + ", " + loc.getYaw() + ", " + loc.getPitch();
		if (CfgVars.SPAWNS_LIST.isEmpty())CfgVars.SPAWNS_LIST.add(point);
		else CfgVars.SPAWNS_LIST.set(0, point);
		CfgVars.SPAWNS.set("spawns-list", CfgVars.SPAWNS_LIST);
		new CfgUtils(plug).save(CfgVars.SPAWNS, "spawns.yml");
		p.sendMessage(CfgVars.INF_SPAWN_SET);
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		Bukkit.getScheduler().runTask(plug, () -> action(s, args));
		return true;
	}
}
