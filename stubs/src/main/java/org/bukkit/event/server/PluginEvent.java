// Stand-in for Bukkit's PluginEvent: an event of one plug-in.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

public class PluginEvent extends Event {
	private final Plugin plugin;

	public PluginEvent(Type type, Plugin plugin) {
		super(type);
		this.plugin = plugin;
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
