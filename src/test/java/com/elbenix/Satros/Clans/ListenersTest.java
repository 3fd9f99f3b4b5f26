/*
 * Tests join, chat, damage, area and plugin-hook behaviour against teams read from teams.txt. RED
 * and BLUE are team lines in the format saveTeamString writes: Red has Ann at rank 1, Bob at rank
 * 2, a MOTD and area Base at 100,100 with both flags off. Blue has Cat alone, with no tag, no MOTD
 * and no area. Other tests reuse these lines, editing them with replace.
 */
package com.elbenix.Satros.Clans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.ChatColor;
import org.junit.Test;

/** The jobs of the first commit's listeners, on teams loaded from teams.txt. */
public class ListenersTest extends ServerTest {
	static final String RED = "<TEAMNAME>Red</TEAMNAME><TEAMTAG>RD</TEAMTAG><TEAMCOLOR>RED</TEAMCOLOR><TEAMLIST>(Ann:1)(Bob:2)</TEAMLIST>"
			+ "<RANKLIST>(1:Leader:INVITE=true|PROMOTE=true|TEAMCHAT=true|RANK=true|KICK=true)(2:Member:INVITE=false|PROMOTE=false|TEAMCHAT=true|RANK=false|KICK=false)</RANKLIST>"
			+ "<TEAMMOTD>Meet at spawn</TEAMMOTD><TEAMAREANAME>Base</TEAMAREANAME><TEAMAREA>100,100,OFFDMG=falseALERT=false</TEAMAREA>";
	static final String BLUE = "<TEAMNAME>Blue</TEAMNAME><TEAMTAG>null</TEAMTAG><TEAMCOLOR>BLUE</TEAMCOLOR><TEAMLIST>(Cat:1)</TEAMLIST>"
			+ "<RANKLIST>(1:Leader:INVITE=true|PROMOTE=true|TEAMCHAT=true|RANK=true|KICK=true)(2:Member:INVITE=false|PROMOTE=false|TEAMCHAT=true|RANK=false|KICK=false)</RANKLIST>"
			+ "<TEAMMOTD>null</TEAMMOTD>";

	@Test
	public void startAndRestartKeepTheTeams() throws Exception {
		write("Clans/teams.txt", RED, BLUE);
		// Two runs in a row: each must show Ann's tag and write teams.txt back exactly as it was
		// loaded.
		for (int start = 0; start < 2; start++) {
			String out = run("join Ann", "Ann say hi");
			assertTrue(out.contains("to Ann: " + ChatColor.WHITE + "Ann" + ChatColor.RED + " [RD]"));
			assertEquals(RED + "\n" + BLUE + "\n", new String(Files.readAllBytes(Paths.get("plugins/Clans/teams.txt")), "UTF-8"));
		}
	}

	@Test
	public void joinShowsTheMotdAndCountsOnline() throws Exception {
		write("Clans/teams.txt", RED, BLUE);
		// Cat is in Blue, whose MOTD is 'null', so Cat gets no MOTD line; after Bob quits, Red
		// counts only Ann as online.
		String out = run("join Ann", "join Bob", "join Cat", "quit Bob");
		assertTrue(out.contains("to Ann: " + ChatColor.DARK_GREEN + "[TEAM MOTD] " + ChatColor.GREEN + "Meet at spawn"));
		assertFalse(out.contains("to Cat: " + ChatColor.DARK_GREEN + "[TEAM MOTD]"));
		assertEquals(1, Clans.Teams.get(0).getOnline());
	}

	@Test
	public void chatTagsFollowTheOrientation() throws Exception {
		write("Clans/teams.txt", RED);
		write("Clans/config.cfg", "tag-orientation: left");
		// With left orientation the coloured tag comes before the name; Dan is in no team and gets
		// no tag.
		String out = run("join Ann", "join Dan", "Ann say hi", "Dan say yo");
		String wh = "" + ChatColor.WHITE;
		assertTrue(out.contains("to Dan: " + ChatColor.RED + "[RD] " + wh + "Ann" + wh + wh + " : hi"));
		assertTrue(out.contains("to Ann: " + wh + "Dan" + wh + wh + " : yo"));
	}

	@Test
	public void permissionsPrefixAndSuffixFrameTheName() throws Exception {
		write("Clans/config.cfg", "inc-permissions-prefixandsuffix: true");
		// The & codes become chat colours in the expected line: &4 shows as dark red and &E as
		// yellow.
		write("Permissions/world.properties", "Dan.prefix=&4[Mod]", "Dan.suffix=&E!");
		String out = runWith(new String[] { PERMISSIONS }, "join Dan", "Dan say yo");
		String wh = "" + ChatColor.WHITE;
		assertTrue(out.contains("to Dan: " + ChatColor.DARK_RED + "[Mod]" + wh + "Dan" + wh + ChatColor.YELLOW + "!" + wh + " : yo"));
	}

	@Test
	public void friendlyFireOffSparesTeamMatesOnly() throws Exception {
		write("Clans/teams.txt", RED, BLUE);
		write("Clans/config.cfg", "team-kill-default: false");
		// With team-kill-default false, Ann's hit on her teammate Bob is blocked with a message,
		// while her hit on Cat of Blue lands.
		String out = run("join Ann", "join Bob", "join Cat", "Ann hit Bob", "Ann hit Cat");
		assertTrue(out.contains("to Ann: " + ChatColor.GREEN + "This player is on your team, friendly fire is turned off."));
		assertFalse(out.contains("Bob takes"));
		assertTrue(out.contains("Cat takes 1 damage, health 19"));
	}

	@Test
	public void guardedAreaHurtsOutsidersWhileTheTeamIsOffline() throws Exception {
		write("Clans/teams.txt", RED.replace("OFFDMG=false", "OFFDMG=true"), BLUE);
		write("Clans/config.cfg", "guardian-damage: 2");
		// Cat places while Red has nobody online; Dan and Eve act inside Base after Ann quits, and
		// each of the three is expected to take guardian damage exactly once, at 2 per hit.
		String out = run("join Cat", "Cat place 100 64 100", "join Ann", "join Dan", "join Eve", "Dan move 100 64 100", "Eve place 100 64 100",
				"quit Ann", "Dan place 101 64 100", "Eve break 99 64 100", "Dan place 0 64 0", "Dan place 101 64 100");
		assertTrue(out.contains("Eve takes 2 damage, health 18\nto Eve: " + ChatColor.RED + "You are in a team's area"));
		assertEquals(1, count(out, "Eve takes"));
		assertEquals(1, count(out, "Dan takes"));
		assertEquals(1, count(out, "Cat takes"));
	}

	@Test
	public void alertedAreaAlertsOnceWithinTheBuffer() throws Exception {
		write("Clans/teams.txt", RED.replace("ALERT=false", "ALERT=true"));
		// Dan's place and break alert Ann only once; Ann's own place raises no alert, and Dan, who
		// is outside the team, gets no team message.
		String out = run("join Ann", "join Dan", "Dan place 100 64 100", "Dan break 100 64 100", "Ann place 100 64 100");
		assertEquals(1, count(out, "to Ann: " + ChatColor.GREEN + "[TEAM] " + ChatColor.RED + "Alert! An intruder has been spotted at Base!"));
		assertFalse(out.contains("to Dan: " + ChatColor.GREEN + "[TEAM]"));
	}

	@Test
	public void iConomyIsHookedInEitherOrder() throws Exception {
		// The hook message must appear whether iConomy is loaded before Clans or after it, and the
		// un-hook message must follow when iConomy is disabled.
		String hooked = "[Clans] hooked into iConomy.";
		assertTrue(runWith(new String[] { ICONOMY }, "disable iConomy").contains(hooked + "\n[Clans] un-hooked from iConomy."));
		assertTrue(runWith(new String[] { ICONOMY, "com.elbenix.Satros.Clans.Clans" }).contains(hooked));
	}
}
