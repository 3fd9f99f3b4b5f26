/*
 * Tests the area, guardian and alerter subcommands by running scripted sessions and checking the
 * printed messages and damage lines. Each run starts a fresh server over the files written before
 * it, so a config written between runs replaces the previous settings.
 */
package com.elbenix.Satros.Clans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.junit.Test;

/** /team area, guardian and alerter, and an area's size after a restart. */
public class AreaCommandsTest extends ServerTest {
	/**
	 * RED with its area part cut off, so Red starts without an area.
	 */
	static final String RED = ListenersTest.RED.replaceFirst("<TEAMAREANAME>.*", "");
	static final String ALERT = "to Ann: " + ChatColor.GREEN + "[TEAM] " + ChatColor.RED + "Alert! An intruder has been spotted at Fort!";
	static final String HURT = "Eve takes 1 damage, health 19";

	@Test
	public void areaIsBoughtThenItsAlerterAndGuardian() throws Exception {
		write("Clans/teams.txt", RED);
		write("Clans/config.cfg", "min-area-teamsize: 3");
		assertTrue(run("join Ann", "Ann /team area Fort").contains("to Ann: " + ChatColor.RED + "A team needs 3 members for an area."));
		write("Clans/config.cfg", "use-team-areas: false");
		assertTrue(run("join Ann", "Ann /team area Fort").contains("to Ann: " + ChatColor.RED + "Team areas are off on this server."));
		write("Clans/config.cfg", "min-area-teamsize: 1", "guardian-cost: 3", "alerter-cost: 2", "team-area-cost: 1");
		// Five items pay 1 for the area and 2 for the alerter, which leaves 2 of the 3 the
		// guardian needs, so one more item is given. Only the place after the alerter is bought
		// raises an alert, and only the place after both members quit hurts Eve; the place at 51
		// falls outside Fort.
		String out = run("join Ann", "join Bob", "join Eve", "Ann /team alerter", "Ann move 40 64 40", "Bob /team area Fort",
				"Ann give 41 5", "Ann /team area Fort", "Eve place 45 64 45", "Ann /team alerter", "Ann /team guardian",
				"Ann give 41 1", "Ann /team guardian", "Eve place 45 64 45", "quit Ann", "quit Bob", "Eve place 45 64 45", "Eve place 51 64 45");
		assertTrue(out.contains("to Ann: " + ChatColor.RED + "Your team has no area."));
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "Only rank 1 may change the team's area."));
		assertTrue(out.contains("to Ann: " + ChatColor.RED + "You need 3 of item 41 for that."));
		assertEquals(1, count(out, ALERT));
		assertTrue(out.indexOf(ALERT) > out.indexOf("the alerter."));
		assertEquals(1, count(out, HURT));
	}

	@Test
	public void areaIsRefusedNearAnotherTeamsAreaAndMoves() throws Exception {
		// Blue's area Hut is at 0,0 with max-team-area 20, so Fort is refused at 20,20 and
		// accepted at 60,0. Moving it on to 120,0 leaves 60,0 unguarded, so only Eve's place at
		// 120,0 hurts her.
		write("Clans/teams.txt", ListenersTest.BLUE + "<TEAMAREANAME>Hut</TEAMAREANAME><TEAMAREA>0,0,OFFDMG=trueALERT=false</TEAMAREA>", RED);
		write("Clans/config.cfg", "min-area-teamsize: 1", "team-area-cost: 0", "guardian-cost: 0", "max-team-area: 20");
		String out = run("join Ann", "join Eve", "Ann move 20 64 20", "Ann /team area Fort", "Ann move 60 64 0", "Ann /team area Fort",
				"Ann /team guardian", "Ann move 120 64 0", "Ann /team area Fort", "quit Ann", "Eve place 60 64 0", "Eve place 120 64 0");
		assertTrue(out.contains("to Ann: " + ChatColor.RED + "The area of another team is too near."));
		assertEquals(1, count(out, "Eve takes"));
		assertTrue(out.contains("Eve takes 1 damage, health 19\nto Eve: " + ChatColor.RED + "You are in a team's area"));
		assertFalse(out.contains("Eve takes 1 damage, health 18"));
	}

	@Test
	public void areaKeepsItsFlagsAndSizeAfterARestart() throws Exception {
		write("Clans/teams.txt", RED);
		// With max-team-area 8, a block 8 from Fort is inside and a block 9 away is outside.
		write("Clans/config.cfg", "min-area-teamsize: 1", "team-area-cost: 0", "guardian-cost: 0", "max-team-area: 8");
		run("join Ann", "Ann move 40 64 40", "Ann /team area Fort", "Ann /team guardian");
		// The second run loads Fort's position and guardian flag back from teams.txt, so only the
		// place at 48 hurts Eve.
		String out = run("join Eve", "Eve place 49 64 40", "Eve place 48 64 40");
		assertEquals(1, count(out, "Eve takes"));
		assertTrue(Clans.Teams.get(0).saveTeamString().endsWith("<TEAMAREANAME>Fort</TEAMAREANAME><TEAMAREA>40,40,OFFDMG=trueALERT=false</TEAMAREA>"));
	}
}
