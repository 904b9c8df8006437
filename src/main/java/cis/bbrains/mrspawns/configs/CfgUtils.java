/*
 * Reads and writes the plugin's YAML files in its data folder and hands the full load to
 * CfgVars.load. get writes a missing file from the jar's default before parsing it; save writes a
 * configuration back under the same name and reports a failed write on the console instead of
 * throwing.
 */
package cis.bbrains.mrspawns.configs;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class CfgUtils {

	private final Main plug;
	public CfgUtils(Main plug) {this.plug = plug;}

	/**
	 * Loads config.yml, spawns.yml and the language file; see CfgVars.load.
	 */
	public boolean main(CommandSender s) {
		return CfgVars.load(plug, s);
	}

	/**
	 * The file name of the data folder, written first from the default in the jar when it is not
	 * there. Null when the jar has no such default or the file cannot be read.
	 */
	public YamlConfiguration get(String name) {
		File file = new File(plug.getDataFolder(), name);
		if (!file.exists()) {
			try {
				plug.saveResource(name, false);
			} catch (IllegalArgumentException e) {return null;}
		}
		YamlConfiguration cfg = new YamlConfiguration();
		try {
			cfg.load(file);
		} catch (IOException | InvalidConfigurationException e) {return null;}
		return cfg;
	}

	public void save(YamlConfiguration cfg, String name) {
		try {
			cfg.save(new File(plug.getDataFolder(), name));
		} catch (IOException e) {Func.sendConsole(CfgVars.ERR_UNKNOW + name);}
	}
}
