// Stand-in for Bukkit's Plugin: what other plug-ins may ask of one.
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();

	boolean isEnabled();
}
