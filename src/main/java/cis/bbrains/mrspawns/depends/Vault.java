/*
 * Checks the Vault hooks the configuration asks for, in order: Vault, then an economy provider,
 * then a permission provider.
 */
package cis.bbrains.mrspawns.depends;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.configs.CfgVars;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;

public class Vault {

	/**
	 * True when neither depends.economy nor depends.permissions is on, or when Vault and each
	 * service asked for are there; else the missing one is told on the console.
	 */
	public static boolean reg() {
		if (!CfgVars.ECO && !CfgVars.PERMS)return true;
		// Each check returns at once, so with both settings on and nothing installed only the
		// Vault message is printed.
		if (Bukkit.getPluginManager().getPlugin("Vault") == null){Func.sendConsole(CfgVars.ERR_DEPENDS_VAULT_NOTFOUND);return false;}
		if (CfgVars.ECO && Bukkit.getServicesManager().load(Economy.class) == null){Func.sendConsole(CfgVars.ERR_DEPENDS_ECONOMY_NOTFOUND);return false;}
		if (CfgVars.PERMS && Bukkit.getServicesManager().load(Permission.class) == null){Func.sendConsole(CfgVars.ERR_DEPENDS_PERMS_NOTFOUND);return false;}
		return true;
	}
}
