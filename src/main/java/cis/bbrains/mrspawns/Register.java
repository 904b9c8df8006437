/*
 * Wires the plugin's commands to their executors and registers its Vault and SafeTP integrations.
 */
package cis.bbrains.mrspawns;

import cis.bbrains.mrspawns.commands.CmdAddSpawn;
import cis.bbrains.mrspawns.commands.CmdDelSpawn;
import cis.bbrains.mrspawns.commands.CmdRandomSpawn;
import cis.bbrains.mrspawns.commands.CmdSetSpawn;
import cis.bbrains.mrspawns.commands.CmdSpawn;
import cis.bbrains.mrspawns.commands.CmdSpawnList;
import cis.bbrains.mrspawns.commands.MainCmd;
import cis.bbrains.mrspawns.commands.TabComplete;
import cis.bbrains.mrspawns.depends.SafeTP;
import cis.bbrains.mrspawns.depends.Vault;

public class Register {

	/**
	 * Executors are bound before the dependency hooks; a false result from Vault.reg or SafeTP.reg
	 * is returned to Main.onEnable, which then disables the plugin. Only /mrspawns gets a tab
	 * completer.
	 */
	public static boolean main(Main plug) {
		plug.getCommand("mrspawns").setExecutor(new MainCmd(plug));
		plug.getCommand("addspawn").setExecutor(new CmdAddSpawn(plug));
		plug.getCommand("delspawn").setExecutor(new CmdDelSpawn(plug));
		plug.getCommand("randomspawn").setExecutor(new CmdRandomSpawn(plug));
		plug.getCommand("setspawn").setExecutor(new CmdSetSpawn(plug));
		plug.getCommand("spawnlist").setExecutor(new CmdSpawnList(plug));
		plug.getCommand("spawn").setExecutor(new CmdSpawn(plug));
		
		plug.getCommand("mrspawns").setTabCompleter(new TabComplete());
		if (!Vault.reg())return false;
		if (!SafeTP.reg())return false;
		return true;
	}
}
