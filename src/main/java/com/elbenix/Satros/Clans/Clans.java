package com.elbenix.Satros.Clans;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.iConomy.iConomy;
import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

public class Clans extends JavaPlugin {
	// Keyed by display name.
	public static HashMap<String, teamplayer> teamUsers;
	// A team's id is its index here.
	public static ArrayList<team> Teams;
	public static ArrayList<TeamArea> teamAreas;
	public static Config config;
	public static PermissionHandler permissionHandler;
	public iConomy iConomy_2 = null;

	private static final String TEAMS_FILE = "plugins/Clans/teams.txt";

	@Override
	public void onEnable() {
		config = new Config();
		teamUsers = new HashMap<String, teamplayer>();
		Teams = new ArrayList<team>();
		teamAreas = new ArrayList<TeamArea>();
		loadTeams();

		PluginManager pm = getServer().getPluginManager();
		Plugin permissions = pm.getPlugin("Permissions");
		permissionHandler = permissions != null ? ((Permissions) permissions).getHandler() : null;

		ClansPlayerListener playerListener = new ClansPlayerListener(this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Normal, this);
		if (config.isUse_chat_tags()) {
			pm.registerEvent(Event.Type.PLAYER_CHAT, playerListener, Event.Priority.Normal, this);
		}
		if (config.isUse_team_areas()) {
			ClansBlockListener blockListener = new ClansBlockListener(this);
			pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Event.Priority.Normal, this);
			pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Event.Priority.Normal, this);
		}
		pm.registerEvent(Event.Type.ENTITY_DAMAGE, new ClansEntityListener(this), Event.Priority.Normal, this);
		ClansServerListener serverListener = new ClansServerListener(this);
		pm.registerEvent(Event.Type.PLUGIN_ENABLE, serverListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLUGIN_DISABLE, serverListener, Event.Priority.Normal, this);
		System.out.println("[Clans] enabled, " + Teams.size() + " teams loaded.");
	}

	@Override
	public void onDisable() {
		try (PrintWriter out = new PrintWriter(new FileWriter(TEAMS_FILE))) {
			for (team t : Teams) {
				out.println(t.saveTeamString());
			}
		} catch (IOException e) {
			System.err.println("[Clans] could not save teams: " + e.getMessage());
		}
	}

	private void loadTeams() {
		try (BufferedReader in = new BufferedReader(new FileReader(TEAMS_FILE))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					Teams.add(new team(line, Teams.size()));
				}
			}
		} catch (FileNotFoundException e) {
			// No teams yet.
		} catch (IOException e) {
			System.err.println("[Clans] could not load teams: " + e.getMessage());
		}
	}
}
