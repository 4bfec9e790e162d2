// Stand-in for Bukkit's FileConfiguration and its options: a YAML file read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	final File file;
	final Map<String, Object> defaults = new LinkedHashMap<>();
	Map<String, Object> data = new LinkedHashMap<>();
	String header;
	boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
	}

	public FileConfiguration options() {
		return this;
	}

	public void header(String header) {
		this.header = header;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Object get(String path) {
		Object o = data;
		for (String key : path.split("\\.")) o = o instanceof Map ? ((Map<String, Object>) o).get(key) : null;
		return o != null ? o : defaults.get(path);
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public void load() {
		try (Reader r = Files.newBufferedReader(file.toPath())) {
			data = new Yaml().load(r);
		} catch (IOException e) {
			data = null;
		}
		if (data == null) data = new LinkedHashMap<>();
	}

	public void save() {
		if (copyDefaults) defaults.forEach((path, value) -> {
			Map<String, Object> m = data;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
			m.putIfAbsent(keys[keys.length - 1], value);
		});
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			// Only the first header line gets "# "; Bukkit comments every header line.
			Files.write(file.toPath(), ((header == null ? "" : "# " + header + "\n") + new Yaml(options).dump(data)).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
