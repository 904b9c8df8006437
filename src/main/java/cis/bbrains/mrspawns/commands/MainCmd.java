/*
 * Answers the main plugin command: with no argument it shows the command list, otherwise it runs
 * reload, info or updates, each behind its own permission or cmd.*. onCommand only schedules
 * action with the Bukkit scheduler and returns true. A reload counts only when the configuration
 * loads and both dependency checks pass; any failure disables the plugin.
 */
package cis.bbrains.mrspawns.commands;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.Main;
import cis.bbrains.mrspawns.configs.CfgUtils;
import cis.bbrains.mrspawns.configs.CfgVars;
import cis.bbrains.mrspawns.depends.SafeTP;
import cis.bbrains.mrspawns.depends.Vault;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public class MainCmd implements CommandExecutor {

	private final Main plug;
	public MainCmd(Main plug) {this.plug = plug;}
	
	/**
	 * reload runs even while the plugin is disabled, so the files can be mended and taken back
	 * without a restart; it checks the hooks again as the start does.
	 */
	private void action(CommandSender s, String[] args) {
		boolean reload = args.length > 0 && args[0].equals("reload");
		if (!CfgVars.ISENABLE && !reload){s.sendMessage(CfgVars.INF_PLUGIN_DISABLED);return;}
		if (args.length == 0){s.sendMessage(CfgVars.CMD_MAIN);return;}
		switch (args[0]) {
		case "reload":
			if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.reload")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
			// && stops at the first failure, so the hooks are not checked when the configuration
			// fails, and SafeTP is checked only after Vault passes.
			if (new CfgUtils(plug).main(s) && Vault.reg() && SafeTP.reg())s.sendMessage(CfgVars.INF_PLUGIN_RELOADED);
			else Func.pluginDisable();
			break;
		case "info":
			if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.info")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
			// Version, authors and website come from plugin.yml; a missing website is printed as
			// null by the string concatenation.
			PluginDescriptionFile desc = plug.getDescription();
			s.sendMessage(CfgVars.INF_ABOUT_PLUGIN);
			s.sendMessage(CfgVars.INF_VERSION + desc.getVersion());
			s.sendMessage(CfgVars.INF_AUTHORS + String.join(", ", desc.getAuthors()));
			s.sendMessage(CfgVars.INF_URL + desc.getWebsite());
			s.sendMessage(CfgVars.INF_SERVER + Bukkit.getVersion());
			s.sendMessage(CfgVars.INF_JAVA + System.getProperty("java.version"));
			s.sendMessage(CfgVars.INF_OS + System.getProperty("os.name"));
			break;
		case "updates":
			if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.updates")){s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);return;}
			Func.checkUpdates(plug, s);
			break;
		default:
			// The first argument is echoed back, so mrspawns xyz answers with xyz.
			s.sendMessage(CfgVars.ERR_UNKNOW_CMD + args[0]);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		Bukkit.getScheduler().runTask(plug, () -> action(s, args));
		return true;
	}
}
