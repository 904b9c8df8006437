// Stand-in for Bukkit's JavaPlugin class (server API): takes plugin.yml from its own jar, the folder
// plugins/<name>/ under the working folder and a PluginCommand for each command plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	/**
	 * Works from any class loader; Bukkit's JavaPlugin throws IllegalStateException unless loaded
	 * by its PluginClassLoader.
	 */
	public JavaPlugin() {
		description = new PluginDescriptionFile(getResource("plugin.yml"));
		dataFolder = new File("plugins", description.getName());
		for (String name : description.getCommands().keySet())commands.put(name, new PluginCommand());
	}

	@Override
	public String getName() {return description.getName();}

	public final PluginDescriptionFile getDescription() {return description;}

	public final File getDataFolder() {return dataFolder;}

	/** The command of that name that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name) {return commands.get(name.toLowerCase());}

	public InputStream getResource(String filename) {return getClass().getClassLoader().getResourceAsStream(filename);}

	/** Copies a file of the jar into the data folder; IllegalArgumentException when the jar has no such file. */
	public void saveResource(String resourcePath, boolean replace) {
		resourcePath = resourcePath.replace('\\', '/');
		InputStream in = getResource(resourcePath);
		if (in == null)throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		File out = new File(dataFolder, resourcePath);
		try (InputStream stream = in) {
			// Returns silently; Bukkit logs a warning that the file already exists.
			if (out.exists() && !replace)return;
			out.getParentFile().mkdirs();
			Files.copy(stream, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			System.err.println("Could not save " + out + ": " + e);
		}
	}

	public void onEnable() {}
}
