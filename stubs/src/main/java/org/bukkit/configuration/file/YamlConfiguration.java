// Stand-in for Bukkit's YamlConfiguration (server API): the members the plugin calls, stored as
// nested maps that SnakeYAML reads and writes; a dotted path such as "depends.economy" walks them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {

	private Map<Object, Object> root = new LinkedHashMap<>();

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/**
	 * Looks only at loaded values; Bukkit's contains also sees defaults set on the configuration.
	 */
	public boolean contains(String path) {return get(path) != null;}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {return Boolean.TRUE.equals(get(path));}

	/** A new list that the caller may change; items that are not text, numbers or booleans are left out. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (!(value instanceof List))return list;
		for (Object item : (List<?>) value)
			if (item instanceof String || item instanceof Number || item instanceof Boolean)list.add(item.toString());
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<Object, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map))section.put(keys[i], next = new LinkedHashMap<>());
			section = (Map<Object, Object>) next;
		}
		if (value == null)section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, InvalidConfigurationException {
		Object loaded;
		try {
			loaded = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (YAMLException e) {throw new InvalidConfigurationException(e);}
		if (loaded != null && !(loaded instanceof Map))throw new InvalidConfigurationException("Top level is not a map");
		root = loaded == null ? new LinkedHashMap<>() : (Map<Object, Object>) loaded;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Fails when the folder is missing; Bukkit's save creates parent folders first.
		Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
	}
}
