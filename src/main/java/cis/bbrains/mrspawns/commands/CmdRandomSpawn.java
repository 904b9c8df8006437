/*
 * Handles /randomspawn: flips the RANDOM_SPAWN flag, which CmdSpawn reads to choose between a
 * random spawn point and the first one, and persists it under the random-spawn key of spawns.yml.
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

public class CmdRandomSpawn implements CommandExecutor {
	
	private final Main plug;
	public CmdRandomSpawn(Main plug) {this.plug = plug;}
	
	private void action(CommandSender s, String[] args) {
		if (!CfgVars.ISENABLE){s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);return;}
		if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.randomspawn")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
		// Both branches update the in-memory flag, then the YAML key, then save, so the running
		// plugin and the file stay in step; arguments are ignored.
		if (CfgVars.RANDOM_SPAWN) {
			CfgVars.RANDOM_SPAWN = false;
			CfgVars.SPAWNS.set("random-spawn", CfgVars.RANDOM_SPAWN);
			new CfgUtils(plug).save(CfgVars.SPAWNS, "spawns.yml");
			s.sendMessage(CfgVars.INF_RANDOM_SPAWN_DISABLED);
		} else {
			CfgVars.RANDOM_SPAWN = true;
			CfgVars.SPAWNS.set("random-spawn", CfgVars.RANDOM_SPAWN);
			new CfgUtils(plug).save(CfgVars.SPAWNS, "spawns.yml");
			s.sendMessage(CfgVars.INF_RANDOM_SPAWN_ENABLED);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		Bukkit.getScheduler().runTask(plug, () -> action(s, args));
		return true;
	}
}
