/*
 * Tests the member subcommands and the cost of creating a team, checking both the messages sent to
 * each player and the static team state left after the run. The iConomy test writes an accounts
 * file and passes the iConomy plugin to runWith so that the cost is charged from money.
 */
package com.elbenix.Satros.Clans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.junit.Test;

/** The /team commands for members, and the costs of creating a team. */
public class CommandsTest extends ServerTest {
	static final String RED = ListenersTest.RED, BLUE = ListenersTest.BLUE;
	static final String ALREADY = ChatColor.RED + "You are already in a team.";

	@Test
	public void createIsFreeByDefaultAndRefusesTakenNamesAndMembers() throws Exception {
		write("Clans/teams.txt", RED);
		// 'red' is refused because names match in any case; Blue is founded; Green is then refused
		// because Cat is already in a team.
		String out = run("join Cat", "Cat /team create red", "Cat /team create Blue", "Cat /team create Green", "Ann /team create Green");
		assertTrue(out.contains("to Cat: " + ChatColor.RED + "There is a team named Red already."));
		assertTrue(out.contains("to Cat: " + ChatColor.GREEN + "You founded the team Blue.\nto Cat: " + ALREADY));
		assertEquals(2, Clans.Teams.size());
		assertEquals(1, Clans.teamUsers.get("Cat").getRankNumber());
		assertEquals(1, Clans.Teams.get(1).getOnline());
	}

	@Test
	public void createCostIsPaidInItems() throws Exception {
		write("Clans/config.cfg", "create-team-cost: 5", "create-team-currency: 4");
		// Nine items of id 41 do not pay a cost in item 4; six of item 4 pay the 5 and leave
		// exactly 1.
		String out = run("join Cat", "Cat give 41 9", "Cat /team create Blue", "Cat give 4 6", "Cat /team create Blue");
		assertTrue(out.contains("to Cat: " + ChatColor.RED + "You need 5 of item 4 for that."));
		assertTrue(out.contains("to Cat: " + ChatColor.GREEN + "You founded the team Blue."));
		assertTrue(Clans.teamUsers.get("Cat").getPlayer().getInventory().contains(4, 1));
		assertFalse(Clans.teamUsers.get("Cat").getPlayer().getInventory().contains(4, 2));
	}

	@Test
	public void createCostIsPaidInIConomyMoneyWhileHooked() throws Exception {
		write("Clans/config.cfg", "create-team-cost: 5", "use-iconomy: true");
		write("iConomy/accounts.properties", "Cat=7");
		// Without the iConomy plugin the cost can't be paid, even though Cat's account holds 7.
		assertTrue(run("join Cat", "Cat /team create Blue").contains("to Cat: " + ChatColor.RED + "iConomy is not hooked"));
		// With iConomy hooked, Dan's balance does not reach 5, and Cat pays 5 from 7, leaving 2,
		// which fails the check for 3.
		String out = runWith(new String[] { ICONOMY }, "join Cat", "join Dan", "Dan /team create Red", "Cat /team create Blue");
		assertTrue(out.contains("to Dan: " + ChatColor.RED + "You need 5 in your account for that."));
		assertTrue(out.contains("to Cat: " + ChatColor.GREEN + "You founded the team Blue."));
		assertFalse(com.iConomy.iConomy.getAccount("Cat").getHoldings().hasEnough(3));
	}

	@Test
	public void inviteNeedsTheFlagAndAcceptJoinsAtTheLastRank() throws Exception {
		write("Clans/teams.txt", RED, BLUE);
		// Bob's rank has no invite flag, Cat is already in Blue, Dan joins Red at rank 2, and
		// Dan's second accept is refused, leaving Red with 3 members and 3 online.
		String out = run("join Ann", "join Bob", "join Cat", "join Dan", "Bob /team invite Dan", "Ann /team invite Cat",
				"Ann /team invite Dan", "Dan /team accept", "Dan /team accept");
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "Your rank may not invite."));
		assertTrue(out.contains("to Ann: " + ChatColor.RED + "Cat is in a team already."));
		assertTrue(out.contains("to Dan: " + ChatColor.GREEN + "You are invited to the team Red, type /team accept to join."));
		assertTrue(out.contains("to Ann: " + ChatColor.GREEN + "[TEAM] Dan joined the team."));
		assertTrue(out.contains("to Dan: " + ALREADY));
		assertEquals(2, Clans.teamUsers.get("Dan").getRankNumber());
		assertEquals(3, Clans.Teams.get(0).getTeamSize());
		assertEquals(3, Clans.Teams.get(0).getOnline());
	}

	@Test
	public void lastMemberLeavingRenumbersLaterTeamsWithTheirAreas() throws Exception {
		String hut = "<TEAMAREANAME>Hut</TEAMAREANAME><TEAMAREA>-500,-500,OFFDMG=falseALERT=true</TEAMAREA>";
		// Blue, whose only member is now Dan, comes first and owns area Hut; when Dan leaves, Blue
		// and Hut are removed and Red moves from id 1 to 0, so its alert, chat tag and saved line
		// must still work.
		write("Clans/teams.txt", BLUE.replace("Cat", "Dan") + hut, RED.replace("ALERT=false", "ALERT=true"));
		String out = run("join Ann", "join Dan", "Dan /team leave", "Dan place 100 64 100", "Ann say hi", "Dan /team info");
		assertTrue(out.contains("to Ann: " + ChatColor.GREEN + "[TEAM] " + ChatColor.RED + "Alert! An intruder has been spotted at Base!"));
		assertTrue(out.contains("to Ann: " + ChatColor.WHITE + "Ann" + ChatColor.RED + " [RD]"));
		assertTrue(out.contains("to Dan: " + ChatColor.RED + "You are not in a team."));
		assertEquals(1, Clans.teamAreas.size());
		assertEquals(RED.replace("ALERT=false", "ALERT=true") + "\n", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("plugins/Clans/teams.txt")), "UTF-8"));
	}

	@Test
	public void kickNeedsTheFlagAndTellsTheKicked() throws Exception {
		write("Clans/teams.txt", RED);
		// 'cat' is not in Red, 'bob' matches Bob in any case, and after the kick online shows Red
		// as (1/1).
		String out = run("join Ann", "join Bob", "Bob /team kick Ann", "Ann /team kick cat", "Ann /team kick bob", "Ann /team online");
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "Your rank may not kick."));
		assertTrue(out.contains("to Ann: " + ChatColor.RED + "cat is not in your team."));
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "You were kicked from the team Red."));
		assertTrue(out.contains("to Ann: " + ChatColor.RED + "[Red] (1/1) Online: \nto Ann: " + ChatColor.GRAY + "Ann"));
		assertEquals(-1, Clans.teamUsers.get("Bob").getTeam());
	}

	@Test
	public void promoteNeedsTheFlagAndARankAndOutlivesARestart() throws Exception {
		write("Clans/teams.txt", RED);
		// The first run ends with Bob at rank 1; the second run starts from the saved file and
		// shows both under Leader and lets Bob promote Ann.
		String out = run("join Ann", "join Bob", "Bob /team promote Bob 1", "Ann /team promote Bob 3", "Ann /team promote Bob 1");
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "Your rank may not promote."));
		assertTrue(out.contains("to Ann: " + ChatColor.RED + "3 is not a rank of your team."));
		out = run("join Bob", "Bob /team info", "Bob /team promote Ann 2");
		assertTrue(out.contains("to Bob: " + ChatColor.RED + "1. Leader: " + ChatColor.GRAY + "Ann, Bob\n"));
		assertTrue(out.contains("to Bob: " + ChatColor.GREEN + "Ann now holds rank 2, Member."));
	}

	@Test
	public void listShowsTeamsOfTheLeastSize() throws Exception {
		write("Clans/teams.txt", RED, BLUE);
		write("Clans/config.cfg", "min-teamlist-teamsize: 2");
		// Red (2 members) is listed and Blue (1) is not; the unknown subcommand returns false, so
		// its usage text comes straight after.
		String out = run("join Cat", "Cat /team list", "Cat /team bogus");
		assertTrue(out.contains("to Cat: " + ChatColor.RED + "Red [RD]" + ChatColor.GRAY + ": 2 members\nto Cat: /team create"));
	}
}
