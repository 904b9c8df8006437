/*
 * Plugin entry point: onEnable loads configuration through CfgUtils, then registers commands and
 * dependencies through Register. If either returns false it calls Func.pluginDisable and stops, so
 * no startup info is printed and no update check runs; otherwise it prints version, authors and
 * website and optionally checks for updates.
 */
package cis.bbrains.mrspawns;

import cis.bbrains.mrspawns.configs.CfgUtils;
import cis.bbrains.mrspawns.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	@Override
	public void onEnable() {
		ConsoleCommandSender s = Bukkit.getConsoleSender();
		if (!new CfgUtils(this).main(s)) {
			Func.pluginDisable();
			return;
		}
		if (!Register.main(this)) {
			Func.pluginDisable();
			return;
		}
		PluginDescriptionFile desc = this.getDescription();
    	Func.sendConsole(CfgVars.INF_VERSION + desc.getVersion());
		Func.sendConsole(CfgVars.INF_AUTHORS + String.join(", ", desc.getAuthors()));
		Func.sendConsole(CfgVars.INF_URL + desc.getWebsite());
		if (CfgVars.CHECK_UPDATES) {
			Func.checkUpdates(this, s);
		}
	}
}
