// Stand-in for the Minecraft server: a console program. It loads the plug-in that plugin.yml on the class path names and
// the plug-ins whose main classes are its arguments, enables each in turn, then turns each input line into a player's
// action. Naming the plugin.yml main class among the arguments loads it in that place rather than first. See
// README.md for the input lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final World world = new World("world");

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		for (Player player : online.values()) {
			player.sendMessage(message);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		PluginDescriptionFile yml = new PluginDescriptionFile(ClassLoader.getSystemResourceAsStream("plugin.yml"));
		if (!Arrays.asList(args).contains(yml.getMain())) {
			server.load(yml);
		}
		for (String main : args) {
			server.load(main.equals(yml.getMain()) ? yml : new PluginDescriptionFile(main));
		}
		for (Plugin plugin : server.pluginManager.getPlugins()) {
			server.setEnabled(plugin, true);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.handle(line.trim().split(" +"));
			} catch (NumberFormatException e) {
				System.out.println("Not a number: " + e.getMessage());
			}
		}
		for (Plugin plugin : server.pluginManager.getPlugins()) {
			server.setEnabled(plugin, false);
		}
	}

	private void load(PluginDescriptionFile description) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description);
		pluginManager.addPlugin(plugin);
	}

	private void setEnabled(Plugin plugin, boolean enabled) {
		if (plugin.isEnabled() != enabled) {
			((JavaPlugin) plugin).setEnabled(enabled);
			pluginManager.callEvent(enabled ? new PluginEnableEvent(plugin) : new PluginDisableEvent(plugin));
		}
	}

	private void handle(String[] words) {
		Player player = online.get(words[0]);
		if (words.length == 2 && words[0].equals("join")) {
			// A joining player always starts at 0, 64, 0; a real server restores the saved
			// position.
			player = new Player(words[1], new Location(world, 0, 64, 0));
			online.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words.length == 2 && words[0].equals("quit") && online.containsKey(words[1])) {
			pluginManager.callEvent(new PlayerQuitEvent(online.remove(words[1])));
		} else if (words.length == 2 && words[0].equals("disable") && pluginManager.getPlugin(words[1]) != null) {
			setEnabled(pluginManager.getPlugin(words[1]), false);
		} else if (player == null || words.length < 2) {
			System.out.println("Unknown input; see README.md");
		} else if (words[1].startsWith("/")) {
			command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words[1].equals("say")) {
			PlayerChatEvent chat = new PlayerChatEvent(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			pluginManager.callEvent(chat);
			if (!chat.isCancelled()) {
				broadcastMessage("<" + words[0] + "> " + chat.getMessage());
			}
		} else if (words[1].equals("hit") && words.length == 3 && online.containsKey(words[2])) {
			Player other = online.get(words[2]);
			// Each hit deals a fixed 1 damage; a real server works the amount out from the
			// attacker's weapon.
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, other, DamageCause.ENTITY_ATTACK, 1);
			pluginManager.callEvent(hit);
			if (!hit.isCancelled()) {
				other.damage(hit.getDamage());
			}
		} else if (words[1].equals("give") && words.length == 4) {
			player.getInventory().addItem(new ItemStack(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
		} else if (words.length == 5 && words[1].matches("move|place|break")) {
			int x = Integer.parseInt(words[2]), y = Integer.parseInt(words[3]), z = Integer.parseInt(words[4]);
			if (words[1].equals("move")) {
				// Moving only sets the location and fires no event; a real server raises a
				// PlayerMoveEvent.
				player.teleport(new Location(world, x, y, z));
			} else if (words[1].equals("place")) {
				// No world block changes, so cancelling a place or break does nothing here; in
				// Bukkit it undoes the action.
				pluginManager.callEvent(new BlockPlaceEvent(new Block(x, y, z), player));
			} else {
				pluginManager.callEvent(new BlockBreakEvent(new Block(x, y, z), player));
			}
		} else {
			System.out.println("Unknown input; see README.md");
		}
	}

	private void command(Player player, String label, String[] args) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			// Only the exact command name is matched; plugin.yml aliases, which Bukkit honours,
			// are not.
			String usage = plugin.getDescription().getCommands().get(label);
			if (usage != null && plugin.isEnabled()) {
				if (!((JavaPlugin) plugin).onCommand(player, new Command(label, usage), label, args)) {
					player.sendMessage(usage.replace("<command>", label));
				}
				return;
			}
		}
		player.sendMessage("Unknown command");
	}
}
