// Stand-in for Bukkit's PluginManager: the loaded plug-ins and the listeners that they register, called in order of
// registration while their plug-in is enabled.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;

public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Object[]> registered = new ArrayList<Object[]>();

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	/**
	 * Returns the live list; Bukkit returns a Plugin[] array.
	 */
	public List<Plugin> getPlugins() {
		return plugins;
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		// The priority is dropped, so listeners run in registration order; Bukkit orders them by
		// priority.
		registered.add(new Object[] { type, listener, plugin });
	}

	public void callEvent(Event event) {
		for (Object[] r : new ArrayList<Object[]>(registered)) {
			if (r[0] != event.getType() || !((Plugin) r[2]).isEnabled()) {
				continue;
			}
			Listener l = (Listener) r[1];
			switch (event.getType()) {
			case PLAYER_JOIN: ((PlayerListener) l).onPlayerJoin((PlayerJoinEvent) event); break;
			case PLAYER_QUIT: ((PlayerListener) l).onPlayerQuit((PlayerQuitEvent) event); break;
			case PLAYER_CHAT: ((PlayerListener) l).onPlayerChat((PlayerChatEvent) event); break;
			case BLOCK_PLACE: ((BlockListener) l).onBlockPlace((BlockPlaceEvent) event); break;
			case BLOCK_BREAK: ((BlockListener) l).onBlockBreak((BlockBreakEvent) event); break;
			case ENTITY_DAMAGE: ((EntityListener) l).onEntityDamage((EntityDamageEvent) event); break;
			case PLUGIN_ENABLE: ((ServerListener) l).onPluginEnable((PluginEnableEvent) event); break;
			case PLUGIN_DISABLE: ((ServerListener) l).onPluginDisable((PluginDisableEvent) event); break;
			}
		}
	}
}
