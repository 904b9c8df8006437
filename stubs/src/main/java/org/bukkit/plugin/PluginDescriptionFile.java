// Stand-in for Bukkit's PluginDescriptionFile (server API): the fields of plugin.yml read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream stream) {
		// Checks nothing; Bukkit throws InvalidDescriptionException when name, main or version is
		// missing.
		map = new Yaml().load(stream);
	}

	private String text(String key) {
		Object value = map.get(key);
		return value == null ? null : value.toString();
	}

	public String getName() {return text("name");}

	public String getMain() {return text("main");}

	public String getVersion() {return text("version");}

	public String getWebsite() {return text("website");}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		// Ignores author; Bukkit adds it to the list.
		Object authors = map.get("authors");
		return authors instanceof List ? (List<String>) authors : new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = map.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : new LinkedHashMap<>();
	}
}
