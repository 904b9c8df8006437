/*
 * Handles /spawnlist: sends the header followed by every stored spawn entry, one per line, in a
 * single message.
 */
package cis.bbrains.mrspawns.commands;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.Main;
import cis.bbrains.mrspawns.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdSpawnList implements CommandExecutor {

	private final Main plug;
	public CmdSpawnList(Main plug) {this.plug = plug;}
	
	private void action(CommandSender s, String[] args) {
		if (!CfgVars.ISENABLE){s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);return;}
		if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.spawnlist")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
		if (CfgVars.SPAWNS_LIST.size() == 0){s.sendMessage(CfgVars.ERR_SPAWN_POINTS_NOTFOUND);return;}
		String str = CfgVars.INF_HEAD;
		int i = 0;
		// Numbers start at 0 and follow list order, matching the index /delspawn expects; e.g. the
		// second entry is shown as "1. world, 10, 64, -3, 90.0, 0.0".
		for (String key : CfgVars.SPAWNS_LIST) {
			str += i + ". " + key + "\n";i++;
		}
		s.sendMessage(str);
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		Bukkit.getScheduler().runTask(plug, () -> action(s, args));
		return true;
	}
}
