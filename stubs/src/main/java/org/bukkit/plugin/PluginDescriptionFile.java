// Stand-in for Bukkit's PluginDescriptionFile: a plug-in's name, main class and commands with their usage, read from
// the plain "key: value" lines of its plugin.yml.
package org.bukkit.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginDescriptionFile {
	private String name, main;
	private final Map<String, String> commands = new LinkedHashMap<String, String>();

	public PluginDescriptionFile(InputStream yml) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(yml, "UTF-8"));
		String line, command = null;
		while ((line = in.readLine()) != null) {
			String key = line.trim().replaceFirst(":.*", "");
			// Values keep any quotes as written, which Bukkit's YAML parsing strips.
			String value = line.contains(": ") ? line.substring(line.indexOf(": ") + 2).trim() : "";
			// A missing name or main just stays null; Bukkit rejects such a file.
			if (line.startsWith("name:")) {
				name = value;
			} else if (line.startsWith("main:")) {
				main = value;
			} else if (line.matches("  \\S.*")) {
				command = key;
				commands.put(command, "/" + command);
			} else if (command != null && key.equals("usage")) {
				commands.put(command, value);
			}
		}
	}

	/** A plug-in without plugin.yml is named after its main class. */
	public PluginDescriptionFile(String main) {
		this.main = main;
		this.name = main.substring(main.lastIndexOf('.') + 1);
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	/** Each declared command with its usage. */
	public Map<String, String> getCommands() {
		return commands;
	}
}
