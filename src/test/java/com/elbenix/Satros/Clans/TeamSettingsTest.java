/*
 * Tests the rank, tag, colour, MOTD, team chat and tk subcommands, checking the refusals from rank
 * flags, rank 1 and config limits alongside the accepted changes. Some tests start a second run to
 * show that a change is saved to teams.txt and reloaded.
 */
package com.elbenix.Satros.Clans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.junit.Test;

/** /team rank, tag, color, motd, chat and tk. */
public class TeamSettingsTest extends ServerTest {
	static final String RED = ListenersTest.RED, BLUE = ListenersTest.BLUE;
	static final String INFO = "to Ann: " + ChatColor.RED;

	@Test
	public void ranksAreMadeRenamedFlaggedMovedAndDeleted() throws Exception {
		write("Clans/teams.txt", RED, BLUE);
		// Bob may not edit ranks. Recruit becomes rank 3, is renamed Scout and gets the invite
		// flag, so Bob, promoted to 3, can invite Dan. Deleting 3 is refused while Bob holds it
		// and moving to 4 is refused as no rank; after Bob is moved to 2, the deletion succeeds.
		String out = run("join Ann", "join Bob", "join Dan", "Bob /team rank add Scout", "Ann /team rank add Recruit",
				"Ann /team rank name 3 Scout", "Ann /team rank flag 3 invite true", "Ann /team promote Bob 3", "Ann /team info",
				"Bob /team invite Dan", "Ann /team rank delete 3", "Ann /team rank move 3 4", "Ann /team rank move 3 2",
				"Ann /team rank delete 3", "Ann /team info");
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "Your rank may not edit ranks."));
		assertTrue(out.contains(INFO + "3. Scout: " + ChatColor.GRAY + "Bob\n"));
		assertTrue(out.contains("to Dan: " + ChatColor.GREEN + "You are invited to the team Red"));
		assertTrue(out.contains(INFO + "Rank must be empty in order to delete it."));
		assertTrue(out.contains(INFO + "That is not a rank of your team."));
		assertTrue(out.contains(INFO + "2. Member: " + ChatColor.GRAY + "Bob\n"));
		// Only the first info lists rank 3; the info after the deletion does not.
		assertEquals(1, count(out, INFO + "3. "));
		// The deletion survives a restart.
		out = run("join Ann", "Ann /team info");
		assertTrue(out.contains(INFO + "2. Member: " + ChatColor.GRAY + "Bob\n"));
		assertFalse(out.contains(INFO + "3. "));
	}

	@Test
	public void tagAndColourShowInChat() throws Exception {
		write("Clans/teams.txt", RED, BLUE);
		write("Clans/config.cfg", "min-color-teamsize: 2", "max-tag-characters: 3");
		// Bob is not rank 1; RRRR is over the 3-character limit; RR is accepted; pink is refused.
		// Ann's team of 2 may take gold, but Cat's team of 1 may not, and the gold shows in Ann's
		// chat tag.
		String out = run("join Ann", "join Bob", "join Cat", "Bob /team tag BB", "Ann /team tag RRRR", "Ann /team tag RR",
				"Ann /team color pink", "Ann /team color gold", "Cat /team color gold", "Ann say hi");
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "Only rank 1 may change the team's tag."));
		assertTrue(out.contains(INFO + "A tag has at most 3 characters."));
		assertTrue(out.contains(INFO + "Invalid color"));
		assertTrue(out.contains("to Cat: " + ChatColor.RED + "A team needs 2 members for a colour."));
		assertTrue(out.contains("to Cat: " + ChatColor.WHITE + "Ann" + ChatColor.GOLD + " [RR]"));
	}

	@Test
	public void motdIsShownAtTheNextJoin() throws Exception {
		write("Clans/teams.txt", RED);
		String out = run("join Ann", "Ann /team motd Raid at dusk", "quit Ann", "join Ann");
		assertTrue(out.contains("to Ann: " + ChatColor.DARK_GREEN + "[TEAM MOTD] " + ChatColor.GREEN + "Raid at dusk"));
	}

	@Test
	public void teamChatReachesOnlineMembersOnly() throws Exception {
		// Red's Member rank loses TEAMCHAT, so Bob receives Ann's team message but may not send
		// his own, and Cat in Blue receives nothing.
		write("Clans/teams.txt", RED.replace("(2:Member:INVITE=false|PROMOTE=false|TEAMCHAT=true", "(2:Member:INVITE=false|PROMOTE=false|TEAMCHAT=false"), BLUE);
		String out = run("join Ann", "join Bob", "join Cat", "Ann /team chat meet up", "Bob /team chat hey");
		String line = ChatColor.GREEN + "[TEAM] " + ChatColor.DARK_GREEN + "Ann: " + ChatColor.GREEN + "meet up";
		assertTrue(out.contains("to Bob: " + line));
		assertFalse(out.contains("to Cat: " + line));
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "Your rank may not use team chat."));
		write("Clans/config.cfg", "use-clans-chat: false");
		assertTrue(run("join Ann", "Ann /team chat hi").contains(INFO + "Team chat is off on this server."));
	}

	@Test
	public void tkDecidesWhetherATeamMatesHitLands() throws Exception {
		write("Clans/teams.txt", RED);
		// allow-tk-toggle is off unless the config turns it on.
		assertTrue(run("join Ann", "Ann /team tk").contains(INFO + "Team kill can't be toggled on this server."));
		write("Clans/config.cfg", "allow-tk-toggle: true");
		// Friendly fire starts on, so the first hits land; once all four players switch it off,
		// each repeated hit is blocked with a message.
		String out = run("join Ann", "join Bob", "join Cat", "join Dan", "Cat /team create Blue", "Cat /team invite Dan",
				"Dan /team accept", "Ann hit Bob", "Cat hit Dan", "Ann /team tk", "Bob /team tk", "Cat /team tk", "Dan /team tk",
				"Ann hit Bob", "Cat hit Dan");
		assertEquals(1, count(out, "Bob takes"));
		assertEquals(1, count(out, "Dan takes"));
		assertTrue(out.contains("to Dan: " + ChatColor.GREEN + "Friendly fire is now off for you."));
		assertEquals(2, count(out, "friendly fire is turned off."));
	}
}
