/*
 * Handles the /team command and keeps the plugin's team state in static collections that the
 * listeners share: teamUsers maps display names to teamplayer records, Teams holds every team with
 * its id equal to its list index, and teamAreas holds their areas. onEnable rebuilds that state
 * from teams.txt, one team per line, before it registers listeners. onDisable writes each team's
 * saveTeamString back to the same file, so the saved and loaded formats must match. onCommand runs
 * a subcommand through shared checks (membership, rank flags, rank 1, config switches) and ends
 * with pay, which charges only after every other refusal has passed.
 */
package com.elbenix.Satros.Clans;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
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
	/**
	 * Areas of all teams; when a team's last member leaves, leave removes that team's area from
	 * here.
	 */
	public static ArrayList<TeamArea> teamAreas;
	public static Config config;
	/**
	 * Null when no plugin named Permissions is loaded at enable time.
	 */
	public static PermissionHandler permissionHandler;
	/**
	 * Null until it is set from outside this class; while use-iconomy is on and this is null, pay
	 * refuses every cost.
	 */
	public iConomy iConomyPlugin = null;

	/**
	 * A relative path, so it resolves against the server's working folder; loadTeams reads it and
	 * onDisable overwrites it.
	 */
	private static final String TEAMS_FILE = "plugins/Clans/teams.txt";

	@Override
	public void onEnable() {
		// The statics are replaced on every enable, so a restart starts from teams.txt alone and
		// not from the previous run's objects; config is read before the listener switches below.
		config = new Config();
		teamUsers = new HashMap<String, teamplayer>();
		Teams = new ArrayList<team>();
		teamAreas = new ArrayList<TeamArea>();
		// Each loaded team gets its line's index as its id.
		loadTeams();

		PluginManager pm = getServer().getPluginManager();
		Plugin permissions = pm.getPlugin("Permissions");
		permissionHandler = permissions != null ? ((Permissions) permissions).getHandler() : null;

		ClansPlayerListener playerListener = new ClansPlayerListener(this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Normal, this);
		// Chat events are registered only when chat tags are on, and this switch is read once
		// here, so a change to it takes effect only at the next enable.
		if (config.isUse_chat_tags()) {
			pm.registerEvent(Event.Type.PLAYER_CHAT, playerListener, Event.Priority.Normal, this);
		}
		// Block events follow the same once-per-enable rule for team areas.
		if (config.isUse_team_areas()) {
			ClansBlockListener blockListener = new ClansBlockListener(this);
			pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Event.Priority.Normal, this);
			pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Event.Priority.Normal, this);
		}
		pm.registerEvent(Event.Type.ENTITY_DAMAGE, new ClansEntityListener(this), Event.Priority.Normal, this);
		// Plugin enable and disable events let the server listener follow iConomy coming and
		// going; the tests expect a hook whether iConomy loads before or after this plugin.
		ClansServerListener serverListener = new ClansServerListener(this);
		pm.registerEvent(Event.Type.PLUGIN_ENABLE, serverListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLUGIN_DISABLE, serverListener, Event.Priority.Normal, this);
		System.out.println("[Clans] enabled, " + Teams.size() + " teams loaded.");
	}

	@Override
	public void onDisable() {
		// Overwrites the file with one line per team in list order, so the line order rebuilds the
		// same ids at the next load; on failure the error is only logged and this run's changes
		// are not written.
		try (PrintWriter out = new PrintWriter(new FileWriter(TEAMS_FILE))) {
			for (team t : Teams) {
				out.println(t.saveTeamString());
			}
		} catch (IOException e) {
			System.err.println("[Clans] could not save teams: " + e.getMessage());
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		teamplayer tp = teamUsers.get(player.getDisplayName());
		// With no arguments sub is empty and matches no branch, so the method returns false and
		// the server shows the usage text.
		String sub = args.length > 0 ? args[0].toLowerCase() : "";
		if (sub.equals("create") && args.length == 2) {
			if (tp.getTeam() != -1) {
				return refuse(player, "You are already in a team.");
			}
			// Names are compared ignoring case, so 'red' is refused while a team named Red exists.
			for (team t : Teams) {
				if (t.getTeamName().equalsIgnoreCase(args[1])) {
					return refuse(player, "There is a team named " + t.getTeamName() + " already.");
				}
			}
			if (pay(player, config.getCreate_cost(), config.getCreate_team_currency())) {
				// The new team's id is Teams.size() taken before the add, which is its index after
				// the add; the founder then takes that index and rank 1.
				Teams.add(new team(player.getDisplayName(), args[1], Teams.size()));
				tp.setTeam(Teams.size() - 1);
				tp.setRankNumber(1);
				// The founder is online, so the new team's online count starts at 1.
				Teams.get(tp.getTeam()).incOnline();
				player.sendMessage(ChatColor.GREEN + "You founded the team " + args[1] + ".");
			}
			return true;
		}
		if (sub.equals("accept") && args.length == 1) {
			if (tp.getTeam() != -1) {
				return refuse(player, "You are already in a team.");
			}
			if (tp.getInvite() == -1) {
				return refuse(player, "You have no invite.");
			}
			// The invite holds a team index, and leave shifts invites to later teams down by one,
			// so the index still names the inviting team.
			team t = Teams.get(tp.getInvite());
			tp.setTeam(tp.getInvite());
			// New members join at the last rank, the highest rank number; for a team with Leader
			// and Member that is 2.
			tp.setRankNumber(t.getRanksSize());
			tp.setInvite(-1);
			t.addPlayer(tp);
			t.incOnline();
			t.alertTeam(player.getDisplayName() + " joined the team.");
			return true;
		}
		if (sub.equals("list") && args.length == 1) {
			for (team t : Teams) {
				// Teams below min-teamlist-teamsize are hidden; with the value 2, a team of 2
				// members is listed and a team of 1 is not.
				if (t.getTeamSize() >= config.getMin_teamlist_teamsize()) {
					String tag = t.getTeamTag();
					// A tag stored as the text 'null', as in the saved line of a team with no tag,
					// counts as no tag.
					tag = tag == null || tag.equals("") || tag.equals("null") ? "" : " [" + tag + "]";
					player.sendMessage(t.getColor() + t.getTeamName() + tag + ChatColor.GRAY + ": " + t.getTeamSize() + " members");
				}
			}
			return true;
		}
		if (sub.equals("tk") && args.length == 1) {
			if (!config.isAllow_tk_toggle()) {
				return refuse(player, "Team kill can't be toggled on this server.");
			}
			tp.setTeamKillOn(!tp.isTeamKillOn());
			player.sendMessage(ChatColor.GREEN + "Friendly fire is now " + (tp.isTeamKillOn() ? "on" : "off") + " for you.");
			return true;
		}
		// Unknown words return false here, before the membership check, so a player outside a team
		// sees the usage text and not 'You are not in a team'.
		if (!sub.matches("invite|leave|kick|promote|info|online|rank|tag|color|motd|chat|area|guardian|alerter")) {
			return false;
		}
		if (tp.getTeam() == -1) {
			return refuse(player, "You are not in a team.");
		}
		team t = Teams.get(tp.getTeam());
		// Rank numbers start at 1; r supplies the flag checks for invite, kick, promote, rank and
		// chat.
		rank r = t.getRank(tp.getRankNumber());
		if (sub.equals("invite") && args.length == 2) {
			// The invitee is found by exact display name, unlike kick and promote, which match
			// member names in any case.
			teamplayer other = teamUsers.get(args[1]);
			if (!r.getInviteFlag()) {
				return refuse(player, "Your rank may not invite.");
			}
			// A record with no player belongs to someone who is offline.
			if (other == null || other.getPlayer() == null) {
				return refuse(player, args[1] + " is not online.");
			}
			if (other.getTeam() != -1) {
				return refuse(player, args[1] + " is in a team already.");
			}
			// The invite stores the inviter's team index; a later invite replaces an earlier one.
			other.setInvite(tp.getTeam());
			other.getPlayer().sendMessage(ChatColor.GREEN + "You are invited to the team " + t.getTeamName() + ", type /team accept to join.");
			player.sendMessage(ChatColor.GREEN + args[1] + " is invited.");
			return true;
		}
		if (sub.equals("leave") && args.length == 1) {
			leave(tp, t);
			player.sendMessage(ChatColor.GREEN + "You left the team " + t.getTeamName() + ".");
			return true;
		}
		if (sub.equals("kick") && args.length == 2) {
			// The lookup runs before the flag check, but the flag refusal is still sent first.
			teamplayer other = member(tp.getTeam(), args[1]);
			if (!r.getKickFlag()) {
				return refuse(player, "Your rank may not kick.");
			}
			if (other == null) {
				return refuse(player, args[1] + " is not in your team.");
			}
			leave(other, t);
			// The kicked member may be offline; then only the kicker is told.
			if (other.getPlayer() != null) {
				other.getPlayer().sendMessage(ChatColor.RED + "You were kicked from the team " + t.getTeamName() + ".");
			}
			player.sendMessage(ChatColor.GREEN + other.getName() + " was kicked.");
			return true;
		}
		if (sub.equals("promote") && args.length == 3) {
			teamplayer other = member(tp.getTeam(), args[1]);
			// 0 means the text is not a number or lies outside 1 to the rank count; for example
			// '3' in a team with two ranks gives 0.
			int n = rankNumber(t, args[2]);
			if (!r.getPromoteFlag()) {
				return refuse(player, "Your rank may not promote.");
			}
			if (n == 0) {
				return refuse(player, args[2] + " is not a rank of your team.");
			}
			if (other == null) {
				return refuse(player, args[1] + " is not in your team.");
			}
			// Both the team's own list and the member's record are updated, so the new rank is
			// saved with the team and also holds for the rest of the session.
			t.promotePlayer(other.getName(), n);
			other.setRankNumber(n);
			player.sendMessage(ChatColor.GREEN + other.getName() + " now holds rank " + n + ", " + t.getRank(n).getRankName() + ".");
			return true;
		}
		if (sub.equals("rank") && args.length >= 3) {
			return rankCommand(player, t, r, args);
		}
		// These settings need rank 1 itself; the other team subcommands rely on rank flags or on
		// no check at all.
		if (sub.matches("tag|color|motd|area|guardian|alerter") && tp.getRankNumber() != 1) {
			return refuse(player, "Only rank 1 may change the team's " + sub + ".");
		}
		if (sub.equals("tag") && args.length == 2) {
			if (args[1].length() > config.getMax_tag_characters()) {
				return refuse(player, "A tag has at most " + config.getMax_tag_characters() + " characters.");
			}
			t.setTag(args[1]);
			player.sendMessage(ChatColor.GREEN + "The team's tag is now " + args[1] + ".");
			return true;
		}
		if (sub.equals("color") && args.length == 2) {
			if (t.getTeamSize() < config.getMin_color_teamsize()) {
				return refuse(player, "A team needs " + config.getMin_color_teamsize() + " members for a colour.");
			}
			// setColor tells the player itself when a colour is refused; the success message is
			// sent only when the stored colour name now equals the argument, ignoring case.
			t.setColor(args[1], player);
			if (t.getColorName().equalsIgnoreCase(args[1])) {
				player.sendMessage(t.getColor() + "The team's colour is now " + t.getColorName() + ".");
			}
			return true;
		}
		if (sub.equals("motd") && args.length >= 2) {
			// The MOTD is every word after 'motd', joined by single spaces.
			t.setMOTD(rest(args, 1));
			player.sendMessage(ChatColor.GREEN + "The team's MOTD is set.");
			return true;
		}
		if (sub.equals("chat") && args.length >= 2) {
			if (!config.isUse_clans_chat()) {
				return refuse(player, "Team chat is off on this server.");
			}
			if (!r.getTCFlag()) {
				return refuse(player, "Your rank may not use team chat.");
			}
			t.messageTeam(player.getDisplayName(), tp.getRankNumber(), rest(args, 1));
			return true;
		}
		if (sub.equals("area") && args.length == 2) {
			// The position is cast to whole blocks, truncating toward zero, and only x and z are
			// used.
			int x = (int) player.getLocation().getX();
			int z = (int) player.getLocation().getZ();
			if (!config.isUse_team_areas()) {
				return refuse(player, "Team areas are off on this server.");
			}
			if (t.getTeamSize() < config.getMin_area_teamsize()) {
				return refuse(player, "A team needs " + config.getMin_area_teamsize() + " members for an area.");
			}
			// Only other teams' areas are tested with inAreaMulti, so the team's own current area
			// never blocks a move to a new spot.
			for (TeamArea area : teamAreas) {
				if (area.getTeamID() != tp.getTeam() && area.inAreaMulti(x, z)) {
					return refuse(player, "The area of another team is too near.");
				}
			}
			// Paid only after every other check, so a refused request costs nothing; a later area
			// command moves the team's area.
			if (pay(player, config.getTeam_area_cost(), config.getTeam_area_currency())) {
				t.setArea(x, z, args[1]);
				player.sendMessage(ChatColor.GREEN + "The team's area " + args[1] + " is set here.");
			}
			return true;
		}
		if (sub.matches("guardian|alerter") && args.length == 1) {
			boolean guardian = sub.equals("guardian");
			TeamArea area = t.getArea();
			if (!(guardian ? config.isAllow_guardian() : config.isAllow_alerter())) {
				return refuse(player, "The " + sub + " is off on this server.");
			}
			if (area == null) {
				return refuse(player, "Your team has no area.");
			}
			int cost = guardian ? config.getGuardian_cost() : config.getAlerter_cost();
			if (pay(player, cost, guardian ? config.getGuardian_currency() : config.getAlerter_currency())) {
				// Buying one feature keeps the other: the alerter turns ALERT on, the guardian
				// turns OFFDMG on, and a flag that is already on stays on. For example, alert
				// false and offDMG true, followed by 'alerter', gives (true, true).
				area.setFlags(area.getAlert() || !guardian, area.getOffDMG() || guardian);
				player.sendMessage(ChatColor.GREEN + "Your team's area now has the " + sub + ".");
			}
			return true;
		}
		if (sub.equals("info") && args.length == 1) {
			t.printinfo(player);
			return true;
		}
		if (sub.equals("online") && args.length == 1) {
			t.online(player);
			return true;
		}
		// Known words with the wrong number of arguments end here and show the usage text.
		return false;
	}

	/** /team rank add, name, delete, move and flag, for a rank with the RANK flag. */
	private static boolean rankCommand(Player player, team t, rank r, String[] args) {
		String sub = args[1].toLowerCase();
		// The shape is checked before the RANK flag, so a malformed command shows usage even to a
		// rank that may not edit: add and delete take one value, name and move take two, and flag
		// takes a rank, one of five flag names and true or false.
		boolean wellFormed = args.length == 3 && sub.matches("add|delete")
				|| args.length == 4 && sub.matches("name|move")
				|| args.length == 5 && sub.equals("flag") && args[3].toLowerCase().matches("invite|promote|teamchat|rankedit|kick") && args[4].matches("true|false");
		if (!wellFormed) {
			return false;
		}
		if (!r.getRankFlag()) {
			return refuse(player, "Your rank may not edit ranks.");
		}
		int n = rankNumber(t, args[2]);
		// Only move has a second rank; the others get 1, so the check below depends on n alone.
		int to = sub.equals("move") ? rankNumber(t, args[3]) : 1;
		// add takes a new name rather than a number, so it skips the rank check.
		if (!sub.equals("add") && (n == 0 || to == 0)) {
			return refuse(player, "That is not a rank of your team.");
		}
		if (sub.equals("add")) {
			t.addRank(args[2]);
		} else if (sub.equals("name")) {
			t.setRank(n, args[3]);
		} else if (sub.equals("delete")) {
			// removeRank sends its own refusal, which the tests show for a rank that still has
			// members; an unchanged rank count means nothing was deleted, so no success message is
			// sent.
			int ranks = t.getRanksSize();
			t.removeRank(n, player);
			if (t.getRanksSize() == ranks) {
				return true;
			}
		} else if (sub.equals("move")) {
			// Moves the holders of rank n to rank to; the tests show /team rank move 3 2 moving
			// Bob from rank 3 to rank 2.
			t.RankMoveAll(n, to);
		} else {
			// The flag name is passed as typed; the check above already allowed only 'true' or
			// 'false' for the value.
			t.setRank(n, args[3], Boolean.parseBoolean(args[4]));
		}
		player.sendMessage(ChatColor.GREEN + "Ranks changed, see /team info.");
		return true;
	}

	/**
	 * For example, ['motd', 'Raid', 'at', 'dusk'] taken from 1 gives 'Raid at dusk'.
	 */
	private static String rest(String[] args, int from) {
		return String.join(" ", Arrays.copyOfRange(args, from, args.length));
	}

	/**
	 * Returns true so that a refusal counts as a handled command and no usage text follows.
	 */
	private static boolean refuse(Player player, String why) {
		player.sendMessage(ChatColor.RED + why);
		return true;
	}

	/** The member of the team with that name, in any case, as team.removePlayer matches it. */
	private static teamplayer member(int teamID, String name) {
		// Scans every known record, online or not, and accepts only members of teamID.
		for (teamplayer user : teamUsers.values()) {
			if (user.getName().equalsIgnoreCase(name) && user.getTeam() == teamID) {
				return user;
			}
		}
		return null;
	}

	/** The rank number given when it is a rank of the team, else 0. */
	private static int rankNumber(team t, String given) {
		try {
			int n = Integer.parseInt(given);
			// With two ranks, '2' gives 2, while '0', '3' or 'x' give 0.
			return n >= 1 && n <= t.getRanksSize() ? n : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The member leaves the team. A team left empty is removed, and each later team takes its new
	 * index as its id.
	 */
	private static void leave(teamplayer member, team t) {
		// The id is read before setTeam(-1) clears it.
		int id = member.getTeam();
		t.removePlayer(member.getName());
		// Only an online member was counted in the team's online total.
		if (member.getPlayer() != null) {
			t.decOnline();
		}
		member.setTeam(-1);
		member.setRankNumber(-1);
		if (t.getTeamSize() == 0) {
			// The empty team's area goes with it, so it no longer guards or alerts.
			teamAreas.remove(t.getArea());
			// Removes by int index, which shifts every later team down by one.
			Teams.remove(id);
			for (int i = id; i < Teams.size(); i++) {
				// Each later team is given its new index; with teams 0, 1 and 2 and team 0
				// emptied, the old 1 and 2 become 0 and 1, and the tests expect their areas and
				// chat tags to keep working.
				Teams.get(i).setTeamID(i);
				Teams.get(i).correctTeam(i);
			}
			for (teamplayer user : teamUsers.values()) {
				// Pending invites follow the same shift: an invite to the removed team is dropped,
				// and an invite to a later team goes down by one.
				if (user.getInvite() == id) {
					user.setInvite(-1);
				} else if (user.getInvite() > id) {
					user.setInvite(user.getInvite() - 1);
				}
			}
		}
	}

	/**
	 * Pays a cost, after every other check has passed: from the iConomy account when use-iconomy
	 * is on, else in items of the currency id. Tells the player when it can't be paid.
	 */
	private boolean pay(Player player, int cost, int currency) {
		if (config.isUse_iconomy()) {
			if (iConomyPlugin == null) {
				refuse(player, "iConomy is not hooked, so the cost of " + cost + " can't be paid.");
				return false;
			}
			// The balance is checked first and only then reduced.
			if (!iConomy.getAccount(player.getDisplayName()).getHoldings().hasEnough(cost)) {
				refuse(player, "You need " + cost + " in your account for that.");
				return false;
			}
			iConomy.getAccount(player.getDisplayName()).getHoldings().subtract(cost);
		} else if (cost > 0) {
			if (!player.getInventory().contains(currency, cost)) {
				refuse(player, "You need " + cost + " of item " + currency + " for that.");
				return false;
			}
			player.getInventory().removeItem(new ItemStack(currency, cost));
		}
		return true;
	}

	private void loadTeams() {
		// A missing file means there are no teams yet and leaves Teams empty.
		try (BufferedReader in = new BufferedReader(new FileReader(TEAMS_FILE))) {
			String line;
			while ((line = in.readLine()) != null) {
				// Blank lines are skipped and use no id, so ids stay equal to list indexes.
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
