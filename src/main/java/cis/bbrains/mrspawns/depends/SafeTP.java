/*
 * Decides whether a required SafeTP hook is met; a false answer makes MainCmd's reload disable the
 * plugin.
 */
package cis.bbrains.mrspawns.depends;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.configs.CfgVars;

import org.bukkit.Bukkit;

public class SafeTP {

	/**
	 * True when depends.safetp is off or the SafeTP plugin is loaded; else it is told on the console.
	 */
	public static boolean reg() {
		if (!CfgVars.SAFETP)return true;
		if (Bukkit.getPluginManager().getPlugin("SafeTP") == null){Func.sendConsole(CfgVars.ERR_DEPENDS_SAFETP_NOTFOUND);return false;}
		return true;
	}
}
