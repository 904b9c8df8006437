/*
 * Handles /delspawn <index>: removes one entry from the spawn list by its position and saves
 * spawns.yml.
 */
package cis.bbrains.mrspawns.commands;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.Main;
import cis.bbrains.mrspawns.configs.CfgUtils;
import cis.bbrains.mrspawns.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdDelSpawn implements CommandExecutor {

	private final Main plug;
	public CmdDelSpawn(Main plug) {this.plug = plug;}
	
	private void action(CommandSender s, String[] args) {
		if (!CfgVars.ISENABLE){s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);return;}
		if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.delspawn")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
		if (args.length == 0){s.sendMessage(CfgVars.ERR_NOT_ENOUGH_ARGS);return;}
		// When CHECK_ARGS is on, any argument with characters outside the set Func.checkArgs
		// allows is rejected before parsing.
		if (CfgVars.CHECK_ARGS) {
			String checkArgs = Func.checkArgs(args);
			if (!checkArgs.isEmpty()){s.sendMessage(checkArgs);return;}
		}
		if (CfgVars.SPAWNS_LIST.size() == 0){s.sendMessage(CfgVars.ERR_SPAWN_POINTS_NOTFOUND);return;}
		int num;
		try {
			num = Integer.parseInt(args[0]);
		} catch (NumberFormatException e) {
			s.sendMessage(CfgVars.ERR_INCORRECT_ARG + args[0]);
			return;
		}
		// Indices are zero-based as printed by /spawnlist; with three entries only 0, 1 and 2
		// pass.
		if (num < 0 || num > CfgVars.SPAWNS_LIST.size() - 1){s.sendMessage(CfgVars.ERR_SPAWN_POINT_NOTFOUND);return;}
		// Removal by index shifts later entries down, so their /spawnlist numbers change.
		CfgVars.SPAWNS_LIST.remove(num);
		CfgVars.SPAWNS.set("spawns-list", CfgVars.SPAWNS_LIST);
		new CfgUtils(plug).save(CfgVars.SPAWNS, "spawns.yml");
		s.sendMessage(CfgVars.INF_SPAWN_DELETED);
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// The handler runs as a task on the main thread, and returning true keeps Bukkit from
		// printing the command's usage.
		Bukkit.getScheduler().runTask(plug, () -> action(s, args));
		return true;
	}
}
