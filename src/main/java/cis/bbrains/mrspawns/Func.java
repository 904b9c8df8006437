/*
 * Shared helpers for the command classes: permission checks driven by CfgVars flags, color-code
 * translation, console output, argument validation, an asynchronous update check and a soft
 * disable. perms layers the config modes (console, op, permissions on or off) over checkPerms,
 * which tests the actual nodes, and all of it reads static CfgVars state that must already be
 * loaded.
 */
package cis.bbrains.mrspawns;

import cis.bbrains.mrspawns.configs.CfgVars;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Func {

	/**
	 * Passes if the sender holds "bbrains.mrspawns." + arg, the plugin-wide "bbrains.mrspawns.*"
	 * node or the global "*" node; e.g. arg "cmd.spawn" first tests bbrains.mrspawns.cmd.spawn.
	 */
	public static boolean checkPerms(CommandSender s, String arg) {
		String perm = "bbrains.mrspawns.";
		if (s.hasPermission(perm + arg))return true;
		if (s.hasPermission(perm + "*"))return true;
		if (s.hasPermission("*"))return true;
		return false;
	}

	/**
	 * The console is judged only by the CONSOLE flag. With OP on, operators always pass and others
	 * fall to node checks; with OP and PERMS both off, FULL_ACCESS alone decides for every player.
	 */
	public static boolean perms(CommandSender s, String perm) {
		
		if (s instanceof ConsoleCommandSender)return CfgVars.CONSOLE;
		
		if (CfgVars.OP) {
			if (s.isOp()) {
				return true;
			} else {
				return checkPerms(s, perm);
			}
		} else {
			if (!CfgVars.PERMS)return CfgVars.FULL_ACCESS;
			return checkPerms(s, perm);
		}
	}

	public static boolean isAdmin(CommandSender s) {
		if (!CfgVars.PERMS)return CfgVars.FULL_ACCESS;
		return s.hasPermission("*");
	}
	
	public static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public static void sendConsole(String text) {
		Bukkit.getConsoleSender().sendMessage(text);
	}
	
	/**
	 * Returns an empty string when every argument holds only letters, digits, underscore, dot or
	 * hyphen; otherwise it returns the error text plus the first failing argument, and callers
	 * test isEmpty.
	 */
	public static String checkArgs(String[] args) {
		for (String arg : args) {
			if (!arg.matches("[A-Za-z0-9_\\.-]+"))return CfgVars.ERR_FORBIDDEN_CHARS + arg;
		}
		return "";
	}

	public static void checkUpdates(Main plug, CommandSender s) {
		
		// The HTTP request runs off the main thread so a slow response cannot stall the server;
		// the mrspawns.updates-url system property replaces the default address.
		Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
			URL link;  
		    try {
				link = new URL(System.getProperty("mrspawns.updates-url", "https://api.curseforge.com/servermods/files?projectids=664527"));
			} catch (Exception e) {s.sendMessage(CfgVars.ERR_UPDATES_INCORRECT_LINK);return;}
		    URLConnection connect;
		    try {
				connect = link.openConnection();
			} catch (Exception e) {s.sendMessage(CfgVars.ERR_UPDATES_NO_CONNECT);return;}
		    connect.setReadTimeout(5000);
		    connect.setDoOutput(true);
		    BufferedReader br;
		    try {
				 br = new BufferedReader(new InputStreamReader(connect.getInputStream()));
			} catch (Exception e) {s.sendMessage(CfgVars.ERR_UPDATES_UNKNOW_ERROR);return;}
		    String response;
			try (BufferedReader in = br) {
				response = in.readLine();
			} catch (IOException e) {s.sendMessage(CfgVars.ERR_UPDATES_UNKNOW_ERROR);return;}
			Object json = response == null ? null : JSONValue.parse(response);
			if (!(json instanceof JSONArray)){s.sendMessage(CfgVars.ERR_UPDATES_UNKNOW_ERROR);return;}
			JSONArray array = (JSONArray) json;               
			if (array.size() == 0){s.sendMessage(CfgVars.ERR_UPDATES_NOTFOUND);return;}
			String printThisVer;
			String printGetVer;
			JSONObject obj;
			float thisVer = 0;
			float getVer = 0;
			float val = 0;
			String name = "";
			printGetVer = "";
			// Only the first two dot-separated parts of the plugin version are used, so 1.5.2 and
			// 1.5 both become 1.05.
			String[] parts = plug.getDescription().getVersion().split("\\.");
			String[] verParts;
			// Minor version is zero-padded to two digits so versions compare as floats
			printThisVer = parts[0]+"."+(parts[1].length() == 1 ? ("0" + parts[1]) : (parts[1]));
			thisVer = Float.parseFloat(printThisVer);
			for (int i = 0; i < array.size(); i++) {
			     obj = (JSONObject) array.get(i);
			     name = (String) obj.get("name");
			     if (name == null)continue;
			     // For non-source entries, the text after the first hyphen, minus ".jar" and
			     // spaces, gives the version; e.g. "plugin-1.12.jar" yields 1.12, which beats a
			     // local 1.05.
			     if (name.contains("src"))continue;
			     parts = name.split("-");
			     verParts = parts[1].replace(".jar", "").replace(" ", "").split("\\.");
			     String ver = verParts[0]+"."+(verParts[1].length() == 1 ? ("0" + verParts[1]) : (verParts[1]));
			     val = Float.parseFloat(ver);
			     if (getVer < val){getVer = val;printGetVer = ver;}
			}
			if (thisVer < getVer){
				s.sendMessage(CfgVars.INF_UPDATES_FOUNDED.replace("{GET}", printGetVer).replace("{THIS}", printThisVer));
			}else{
				s.sendMessage(CfgVars.ERR_UPDATES_NOTFOUND);
			}
		});
		}
	/**
	 * Only prints a notice and clears ISENABLE; the plugin stays loaded, and the command handlers
	 * check ISENABLE first and answer with the disabled notice.
	 */
	public static void pluginDisable() {
		sendConsole(CfgVars.INF_PLUGIN_DISABLED);
		CfgVars.ISENABLE = false;
	}
}
