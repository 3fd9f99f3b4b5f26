/*
 * Keeps one team's members, ranks, tag, MOTD, chat colour and optional claimed area, and turns
 * them into and out of a single line of tagged sections such as <TEAMNAME>...</TEAMNAME>. The
 * parsing constructor and saveTeamString are counterparts: each member is written as (name:rank)
 * and each rank as (number:name:flags), and rank numbers are 1-based positions in the rank list.
 * Each member exists twice, once in this team's list and once in the shared Clans.teamUsers map,
 * so rank and team changes are written to both copies. A count of online members switches the
 * area's off-damage state when it goes from zero to one or from one to zero.
 */
package com.elbenix.Satros.Clans;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class team
{
	/**
	 * Id of this team; copied into each member's team number and into the area, and handed out as
	 * the off-damage permission value.
	 */
	private int teamID;
	private String teamName;
	private String teamTag;
	private String teamMOTD;
	private ChatColor teamColor;
	/**
	 * Upper-case name of teamColor, kept in step with it by both constructors, setColor and
	 * readColor; this name, not the ChatColor, is what saveTeamString writes.
	 */
	private String colorname;
	/**
	 * Members; RankMoveAll and promotePlayer re-sort it by ascending rank number.
	 */
	private ArrayList<teamplayer> TeamList;
	/**
	 * Ranks in order; the rank at index i has rank number i + 1, so removing one renumbers every
	 * rank after it.
	 */
	private ArrayList<rank> RankList;
	private TeamArea teamArea;
	/**
	 * Number of members currently online, changed only through incOnline and decOnline.
	 */
	private int Online;
	
	//Constructor Called via command to create team
	team(String leaderName, String teamNameIn, int id)
	{
		this.teamID = id;
		this.teamName = teamNameIn;
		this.Online = 0;		
		this.RankList = new ArrayList<rank>();
		this.TeamList = new ArrayList<teamplayer>();
		this.teamTag = null;
		this.teamMOTD = null;
		this.teamColor = ChatColor.GRAY;
		this.colorname = "GRAY";
		// The leader gets rank 1, which matches the Leader rank added first at index 0 just below.
		TeamList.add(new teamplayer(leaderName, null, teamID, 1, -1)); //initialize leader
		RankList.add(new rank("Leader", true)); //initialize leader rank
		RankList.add(new rank("Member")); //initialize member rank
	}
	
	/**
	 * Rebuilds a team from a line written by saveTeamString; each section is found by its tag, so
	 * the order of sections in the line does not matter. Members and the area are also registered
	 * in Clans.teamUsers and Clans.teamAreas as a side effect.
	 */
	team(String line, int idIn)
	{		
		this.teamID = idIn;
		RankList = new ArrayList<rank>();
		TeamList = new ArrayList<teamplayer>();
		
		//initialize teamName
		int index1 = line.indexOf("<TEAMNAME>") + "<TEAMNAME>".length();
		int index2 = line.indexOf("</TEAMNAME>");
		this.teamName = line.substring(index1, index2);
		
		//initalize teamTag
		index1 = line.indexOf("<TEAMTAG>") + "<TEAMTAG>".length();
		index2 = line.indexOf("</TEAMTAG>");
		
		// An empty <TEAMTAG></TEAMTAG> section leaves the tag null.
		if(index1 == index2) 
		{
			teamTag = null;
		}
		else teamTag = line.substring(index1, index2);
		
		//initialize  teamMOTD
		index1 = line.indexOf("<TEAMMOTD>") + "<TEAMMOTD>".length();
		index2 = line.indexOf("</TEAMMOTD>");
		
		// The MOTD stays null if its section is empty or its closing tag is absent.
		if(index1 != index2 && index1 != -1 && index2 != -1)
		{
			teamMOTD = line.substring(index1, index2);
		}
		else
		{
			teamMOTD = null;
		}
		
		//initialize colors
		index1 = line.indexOf("<TEAMCOLOR>") + "<TEAMCOLOR>".length();
		index2 = line.indexOf("</TEAMCOLOR>");
		
		String color = line.substring(index1, index2);
		
		// Unknown colour names fall back to GRAY inside readColor.
		readColor(color);
		
		//initialize the team list
		index1 = line.indexOf("<TEAMLIST>") + "<TEAMLIST>".length();
		index2 = line.indexOf("</TEAMLIST>");
		
		String MemberData = line.substring(index1, index2);
		String MemberName;
		int rankNum;
		
		int mIndex1 = MemberData.indexOf("(", 0) + 1;
		int mIndex2 = MemberData.indexOf(")", 0);
		
		// Walks entries of the form (name:rank); e.g. "(Bob:1)(Ann:2)" adds Bob at rank 1 and Ann
		// at rank 2, then both indexes move past the current parentheses, and the loop ends when
		// no further ')' is found.
		while(mIndex2 > -1)
		{
			MemberName = MemberData.substring(mIndex1, MemberData.indexOf(":", mIndex1));
			rankNum = Integer.parseInt(MemberData.substring(MemberData.indexOf(":", mIndex1) + 1, mIndex2));
			this.TeamList.add(new teamplayer(MemberName, null, teamID, rankNum, -1));
			// A second, separate teamplayer goes into the shared map, which is why later rank and
			// team changes update both copies.
			Clans.teamUsers.put(MemberName, new teamplayer(MemberName, null, teamID, rankNum, -1));
			
			mIndex1 = MemberData.indexOf("(", mIndex1 + 1) + 1;
			mIndex2 = MemberData.indexOf(")", mIndex2 + 1);
		}
		// Runs after the saved colour was read, so a team below the configured minimum size shows
		// gray and is also saved as GRAY next time.
		if(TeamList.size() < Clans.config.getMin_color_teamsize()) //sets team color to gray if not enough players.
		{
			this.teamColor = ChatColor.GRAY;
			this.colorname = "GRAY";
		}
		
		//end team list initialization
		
		//initialize rank list
		index1 = line.indexOf("<RANKLIST>") + "<RANKLIST>".length();
		index2 = line.indexOf("</RANKLIST>");
		
		String RankData = line.substring(index1, index2);
		
		String aRank;
		String RankName;
		String flags;
		mIndex1 = RankData.indexOf("(", 0) + 1;
		mIndex2 = RankData.indexOf(")", 0);
		
		// Entries look like (number:name:flags); the leading number is skipped, and ranks are
		// numbered by their order in the line instead.
		while(mIndex2 > -1)
		{ 
			aRank = RankData.substring(mIndex1, mIndex2);
			// The name lies between the first and the last colon; flags keep that last colon, and
			// each permission is true only if its exact KEY=true text appears.
			RankName = aRank.substring(aRank.indexOf(":") + 1, aRank.lastIndexOf(":"));
			flags = aRank.substring(aRank.lastIndexOf(":"), aRank.length());
				
			RankList.add(new rank(RankName, flags.contains("INVITE=true"),
					flags.contains("PROMOTE=true"), flags.contains("TEAMCHAT=true"), flags.contains("RANK=true"), flags.contains("KICK=true") ));
				
			mIndex1 = RankData.indexOf("(", mIndex1 + 1) + 1;
			mIndex2 = RankData.indexOf(")", mIndex2 + 1);
				
		}
			//end rank list initialization
			
		//initialize Area
		
		index1 = line.indexOf("<TEAMAREA>") + "<TEAMAREA>".length();
		index2 = line.indexOf("</TEAMAREA>");
		
		// The area is built after the member list because TeamArea takes the member count.
		if(index1 != index2 && index1 != -1 && index2 != -1)
		{
			//initialize Area
			int aindex1 = line.indexOf("<TEAMAREANAME>") + "<TEAMAREANAME>".length();
			int aindex2 = line.indexOf("</TEAMAREANAME>");
			
			String areaName = line.substring(aindex1, aindex2);
			
			// The section text is x,z followed by flags, e.g. "100,-40,OFFDMG=trueALERT=false"
			// gives x 100 and, since a second comma exists, z -40; without a second comma z runs
			// up to the closing tag.
			int comma = line.indexOf(",", index1);
			
			int locX = Integer.parseInt(line.substring(index1, comma));
			int comma2 = line.indexOf(",", comma + 1);
			
			int locZ;
			if(comma2 == -1)
			{
				locZ = Integer.parseInt(line.substring(comma + 1, index2));
			}
			else
			{
				locZ = Integer.parseInt(line.substring(comma + 1, comma2));
			}
			
			teamArea = new TeamArea(locX, locZ, areaName, teamID, TeamList.size());
			
			String str = line.substring(index1, index2);
			
			// Flags are searched for in the whole section text; setFlags takes the alert flag
			// first, then off-damage.
			teamArea.setFlags(str.contains("ALERT=true"), str.contains("OFFDMG=true"));
			
			Clans.teamAreas.add(teamArea);
		}
		else
		{
			teamArea = null;
		}
		//end initialize area
		
	}
	/**
	 * Prints one line per rank, numbered from 1, listing its members. Each member's rank number
	 * must lie between 1 and the number of ranks, because it indexes the line list directly.
	 */
	public void printinfo(Player player)
	{
		
		player.sendMessage(teamColor + "[" + teamName + "]" + " Team Info");
		player.sendMessage(teamColor + "Team Members: " + TeamList.size());
		int i = 0;
		ArrayList<String> printer = new ArrayList<String>();
		for(i = 0; i < RankList.size(); i++)
		{
			String str = RankList.get(i).getRankName() + ": ";
			String start = (i + 1) + ". ";
			printer.add(teamColor + start + str + ChatColor.GRAY);
		}
		for(i = 0; i < TeamList.size(); i++)
		{
			int rankNum = TeamList.get(i).getRankNumber() - 1;
			String str = printer.get(rankNum) + TeamList.get(i).getName() + ", ";
			printer.set(rankNum, str);
			
		}
		
		for(i = 0; i < printer.size(); i++)
		{
			// Drops the last two characters: the trailing ", " after the names, or, for a rank
			// with no members, the two-character gray colour code.
			player.sendMessage(printer.get(i).substring(0,printer.get(i).length() - 2));
		}
	}
	/**
	 * Produces the line the parsing constructor reads back; the area sections are written only
	 * when an area is set.
	 */
	public String saveTeamString()
	{
		String saveTeamName = "<TEAMNAME>" + teamName + "</TEAMNAME>";
		String saveTeamTag = "<TEAMTAG>" + teamTag + "</TEAMTAG>";
		String saveTeamColor = "<TEAMCOLOR>" + colorname + "</TEAMCOLOR>";
		
		String saveTeamList = "<TEAMLIST>";
		String saveTeamMOTD = "<TEAMMOTD>" + teamMOTD + "</TEAMMOTD>";
		
		for(teamplayer mem : TeamList)
		{
			saveTeamList += "(" + mem.getName() + ":" + mem.getRankNumber() + ")";
		}	
		saveTeamList += "</TEAMLIST>";
		
		String saveRankList = "<RANKLIST>";
		for(int i = 0; i < RankList.size(); i++)
		{
			rank rank1 = RankList.get(i);
			// The i + 1 number is written but ignored on load, where position alone restores rank
			// numbers.
			saveRankList += "(" + (i + 1) + ":" + rank1.getRankName() + ":" + rank1.saveFlagsString() + ")"; 
		}
		
		
		saveRankList += "</RANKLIST>";
		
		if(teamArea != null)
		{
			String saveTeamAreaName = "<TEAMAREANAME>" + teamArea.getAreaName() + "</TEAMAREANAME>";
			// OFFDMG and ALERT are written with no separator between them; the loader finds each
			// with contains, so they still parse.
			String saveTeamArea = "<TEAMAREA>" + teamArea.getX() + "," + teamArea.getZ() + "," + "OFFDMG=" + teamArea.getOffDMG() + "ALERT=" + teamArea.getAlert() + "</TEAMAREA>";
			return saveTeamName + saveTeamTag + saveTeamColor + saveTeamList + saveRankList + saveTeamMOTD + saveTeamAreaName + saveTeamArea;
		}
		else
		{
			return saveTeamName + saveTeamTag + saveTeamColor + saveTeamList + saveRankList + saveTeamMOTD;
		}
		 
	}
	
	/**
	 * Moves every member holding oldRankNum to newRankNum in both this list and Clans.teamUsers,
	 * then re-sorts by rank. Each member must have an entry in Clans.teamUsers.
	 */
	public void RankMoveAll(int oldRankNum, int newRankNum)
	{
		int i = 0;
		for(i = 0; i < TeamList.size(); i++)
		{
			if(TeamList.get(i).getRankNumber() == oldRankNum)
			{
				Clans.teamUsers.get(TeamList.get(i).getName()).setRankNumber(newRankNum);
				TeamList.get(i).setRankNumber(newRankNum);
			}
		}
		Collections.sort(TeamList);
	}
	
	/**
	 * Deletes a rank only if no member holds it, and tells the player otherwise. Members above it
	 * shift down by one so rank numbers stay equal to list positions; e.g. removing rank 2 of
	 * Leader, Member, Officer turns each rank-3 member into rank 2, which is Officer's new number.
	 */
	public void removeRank(int rankNum, Player player)
	{
		int i = 0;
		int oldrank = 0;
		int newrank = 0;
		boolean notEmpty = false;
		
		for(i = 0; i < TeamList.size(); i++)
		{
			if(TeamList.get(i).getRankNumber() == rankNum)
			{
				player.sendMessage(ChatColor.RED + "Rank must be empty in order to delete it.");
				notEmpty = true;
				break;
			}
			else if(TeamList.get(i).getRankNumber() > rankNum)
			{
				oldrank = Clans.teamUsers.get(TeamList.get(i).getName()).getRankNumber();
				
				newrank = oldrank - 1;
				Clans.teamUsers.get(TeamList.get(i).getName()).setRankNumber(newrank);
				TeamList.get(i).setRankNumber(newrank);
			}
		}
		if(!notEmpty) RankList.remove(rankNum - 1);	
			RankList.trimToSize();
	}
	
	/**
	 * Matches names case-insensitively and removes only from this team's list, leaving
	 * Clans.teamUsers and the online count unchanged.
	 */
	public void removePlayer(String name)
	{
		int i = 0;
		int memberIndex = -1;
		for(i = 0; i < TeamList.size(); i++)
		{
			if(TeamList.get(i) != null && TeamList.get(i).getName().equalsIgnoreCase(name))
			{
				memberIndex = i;
			}
		}
		
		if(memberIndex != -1)
		{
			TeamList.remove(memberIndex);
			TeamList.trimToSize();
		}
	}
	
	/**
	 * Stores a copy, so later changes to the caller's object, such as the one in Clans.teamUsers,
	 * do not reach this list; the copy has no Player.
	 */
	public void addPlayer(teamplayer player)
	{
		TeamList.add(new teamplayer(player));
	}
	
	/**
	 * Case-sensitive match that changes only this list's copy, then re-sorts by rank; the
	 * Clans.teamUsers entry is left as it was.
	 */
	public void promotePlayer(String name, int newRank)
	{
		for (int i = 0; i < this.TeamList.size(); i++)
		{
			if(TeamList.get(i).getName().equals(name))
			{
				TeamList.get(i).setRankNumber(newRank);
			}		
		}
		Collections.sort(TeamList);
	}
	
	public void addRank(String s)
	{
		RankList.add(new rank(s));		
	}
	
	public String getTeamName()
	{
		return teamName;
	}
	public String getTeamTag()
	{
		return teamTag;
	}
	public int getRanksSize()
	{
		return RankList.size();
	}
	public int getTeamSize()
	{
		return TeamList.size();
	}
	/**
	 * i is a 1-based rank number.
	 */
	public void setRank(int i, String name)
	{
		
		RankList.get(i - 1).setRankName(name);
	}
	
	public void setTag(String tag)
	{
		this.teamTag = tag;
	}
	
	public void setTeamID(int t)
	{
		this.teamID = t;
		// The area's id must follow, or its alerts and guard go to the wrong team.
		if(teamArea != null) teamArea.setTeamID(t);
	}
	
	public rank getRank(int i)
	{
		return RankList.get(i - 1);
	}
	
	/**
	 * Replacing an existing area keeps its alert and off-damage flags and swaps it into
	 * Clans.teamAreas at the entry with this team's id; a first area starts with both flags off
	 * and is appended.
	 */
	public void setArea(int x, int z, String s)
	{
		if(teamArea != null)
		{
			this.teamArea = new TeamArea(x, z, s, this.teamID, this.TeamList.size(), this.teamArea.getAlert(), this.teamArea.getOffDMG());
			int i = 0;
			
			for(i = 0; i < Clans.teamAreas.size(); i++)
			{
				if(Clans.teamAreas.get(i).getTeamID() == this.teamID)
				{
					Clans.teamAreas.set(i, teamArea);
					return;
				}
			}
			
			
		}
		else
		{
			this.teamArea = new TeamArea(x, z, s, this.teamID, this.TeamList.size(), false, false);
			Clans.teamAreas.add(teamArea);
		}
		
	}
	
	/**
	 * Flag names match case-insensitively; any other name changes nothing.
	 */
	public void setRank(int i, String flag, boolean value)
	{
		if(flag.equalsIgnoreCase("kick"))
		{
			RankList.get(i - 1).setKickFlag(value);
		}	
		else if(flag.equalsIgnoreCase("rankedit"))
		{
			RankList.get(i - 1).setRankEditFlag(value);
		}		
		else if(flag.equalsIgnoreCase("invite"))
		{
			RankList.get(i - 1).setInviteFlag(value);
		}
		else if(flag.equalsIgnoreCase("teamchat"))
		{
			RankList.get(i - 1).setTCFlag(value);
		}
		else if(flag.equalsIgnoreCase("promote"))
		{
			RankList.get(i - 1).setPromoteFlag(value);
		}
	}
	
	/**
	 * Sends to each member whose shared Clans.teamUsers entry has an online Player; offline
	 * members are skipped.
	 */
	public void messageTeam(String playername, int rank, String message)
	{
			for(teamplayer mem : TeamList)
			{
				Player p = Clans.teamUsers.get(mem.getName()).getPlayer();
				if(p != null)
				{
					p.sendMessage(ChatColor.GREEN + "[TEAM] " + ChatColor.DARK_GREEN + playername + ": " + ChatColor.GREEN + message);
				}
					
			}
	}
	
	public void alertTeam(String message)
	{
		for(teamplayer mem : TeamList)
		{
			Player p = Clans.teamUsers.get(mem.getName()).getPlayer();
			if(p != null)
			{
				p.sendMessage(ChatColor.GREEN + "[TEAM] " + message);
			}
				
		}
	}
	
	/**
	 * Finds online members through their shared map entries and joins their names with ", ", then
	 * strips the trailing separator.
	 */
	public void online(Player player)
	{
		int i = 0;
		int onlinecount = 0;
		String str = "";
		for(i = 0; i < TeamList.size(); i++)
		{
			if(Clans.teamUsers.get(TeamList.get(i).getName()).getPlayer() != null)
			{
				onlinecount++;
				str += TeamList.get(i).getName() + ", ";
			}
		}
		
		str = str.substring(0, str.length() - 2);
		player.sendMessage(teamColor + "[" + teamName + "] " + "(" + onlinecount + "/" + TeamList.size() + ")" + " Online: ");
		player.sendMessage(ChatColor.GRAY + str);
		
	}
	
	public void messageRank(String playername, int rank, String message)
	{
		for(teamplayer mem : TeamList)
		{
			Player p = Clans.teamUsers.get(mem.getName()).getPlayer();
			if(p != null)
			{
				p.sendMessage(ChatColor.GREEN + "[TEAM] " + playername + ": " + message);	
			}
		}
	}

	/**
	 * Case-insensitive; an unknown name leaves the current colour unchanged and sends the player
	 * the list of choices.
	 */
	public void setColor(String str, Player p) 
	{
		if(str.equalsIgnoreCase("DARK_BLUE"))
		{
			teamColor = ChatColor.DARK_BLUE;
			colorname = "DARK_BLUE";
		}
		else if(str.equalsIgnoreCase("DARK_GREEN"))
		{
			teamColor = ChatColor.DARK_GREEN;
			colorname = "DARK_GREEN";
		}
		else if(str.equalsIgnoreCase("DARK_AQUA"))
		{
			teamColor = ChatColor.DARK_AQUA;
			colorname = "DARK_AQUA";
		}
		else if(str.equalsIgnoreCase("DARK_RED"))
		{
			teamColor = ChatColor.DARK_RED;
			colorname = "DARK_RED";
		}
		else if(str.equalsIgnoreCase("DARK_PURPLE"))
		{
			teamColor = ChatColor.DARK_PURPLE;
			colorname = "DARK_PURPLE";
		}
		else if(str.equalsIgnoreCase("GOLD"))
		{
			teamColor = ChatColor.GOLD;
			colorname = "GOLD";
		}
		else if(str.equalsIgnoreCase("GRAY"))
		{
			teamColor = ChatColor.GRAY;
			colorname = "GRAY";
		}
		else if(str.equalsIgnoreCase("BLUE"))
		{
			teamColor = ChatColor.BLUE;
			colorname = "BLUE";
		}
		else if(str.equalsIgnoreCase("GREEN"))
		{
			teamColor = ChatColor.GREEN;
			colorname = "GREEN";
		}
		else if(str.equalsIgnoreCase("AQUA"))
		{
			teamColor = ChatColor.AQUA;
			colorname = "AQUA";
		}
		else if(str.equalsIgnoreCase("RED"))
		{
			teamColor = ChatColor.RED;
			colorname = "RED";
		}
		else if(str.equalsIgnoreCase("LIGHT_PURPLE"))
		{
			teamColor = ChatColor.LIGHT_PURPLE;
			colorname = "LIGHT_PURPLE";
		}
		else if(str.equalsIgnoreCase("YELLOW"))
		{
			teamColor = ChatColor.YELLOW;
			colorname = "YELLOW";
		}
		else
		{
			p.sendMessage(ChatColor.RED + "Invalid color, Possible Color Values: DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK PURPLE, GOLD, GRAY(Default), BLUE, GREEN, AQUA, LIGHT_PURPLE, YELLOW");
		}
	}
	
	/**
	 * Uses the same mapping as setColor but runs while loading, so an unknown name falls back to
	 * GRAY instead of messaging anyone.
	 */
	private void readColor(String str)
	{
		
		if(str.equalsIgnoreCase("DARK_BLUE"))
		{
			teamColor = ChatColor.DARK_BLUE;
			colorname = "DARK_BLUE";
		}
		else if(str.equalsIgnoreCase("DARK_GREEN"))
		{
			teamColor = ChatColor.DARK_GREEN;
			colorname = "DARK_GREEN";
		}
		else if(str.equalsIgnoreCase("DARK_AQUA"))
		{
			teamColor = ChatColor.DARK_AQUA;
			colorname = "DARK_AQUA";
		}
		else if(str.equalsIgnoreCase("DARK_RED"))
		{
			teamColor = ChatColor.DARK_RED;
			colorname = "DARK_RED";
		}
		else if(str.equalsIgnoreCase("DARK_PURPLE"))
		{
			teamColor = ChatColor.DARK_PURPLE;
			colorname = "DARK_PURPLE";
		}
		else if(str.equalsIgnoreCase("GOLD"))
		{
			teamColor = ChatColor.GOLD;
			colorname = "GOLD";
		}
		else if(str.equalsIgnoreCase("GRAY"))
		{
			teamColor = ChatColor.GRAY;
			colorname = "GRAY";
		}
		else if(str.equalsIgnoreCase("BLUE"))
		{
			teamColor = ChatColor.BLUE;
			colorname = "BLUE";
		}
		else if(str.equalsIgnoreCase("GREEN"))
		{
			teamColor = ChatColor.GREEN;
			colorname = "GREEN";
		}
		else if(str.equalsIgnoreCase("AQUA"))
		{
			teamColor = ChatColor.AQUA;
			colorname = "AQUA";
		}
		else if(str.equalsIgnoreCase("RED"))
		{
			teamColor = ChatColor.RED;
			colorname = "RED";
		}
		else if(str.equalsIgnoreCase("LIGHT_PURPLE"))
		{
			teamColor = ChatColor.LIGHT_PURPLE;
			colorname = "LIGHT_PURPLE";
		}
		else if(str.equalsIgnoreCase("YELLOW"))
		{
			teamColor = ChatColor.YELLOW;
			colorname = "YELLOW";
		} 
		else
		{
			teamColor = ChatColor.GRAY;
			colorname = "GRAY";
		}
	}
	
	public ChatColor getColor()
	{
		return teamColor;
	}

	public String getMOTD() 
	{
		return teamMOTD;
	}

	public void setMOTD(String s) 
	{
		teamMOTD = s;
	}

	/**
	 * Sets team number tID on both copies of every member.
	 */
	public void correctTeam(int tID) 
	{
		int i = 0;
		for(i = 0; i < TeamList.size(); i++)
		{
			Clans.teamUsers.get(TeamList.get(i).getName()).setTeam(tID);
			TeamList.get(i).setTeam(tID);
		}
	}
	
	/**
	 * Only the step from 0 to 1 online, with an area whose off-damage flag is set, lifts the
	 * permissions granted while the team was offline.
	 */
	public void incOnline()
	{
		Online++;
		if(Online == 1 && teamArea != null && teamArea.getOffDMG()) goOnlineMode();
	}
	
	/**
	 * When the last member goes offline and off-damage is set, players standing in the area get
	 * this team's id as their off-damage permission.
	 */
	public void decOnline()
	{
		Online--;
		if(Online == 0 && teamArea != null && teamArea.getOffDMG()) goOfflineMode();
	}
	
	public boolean isOffline()
	{
		if(Online == 0) return true;
		return false;
	}
	
	public int getOnline()
	{
		return Online;
	}

	public TeamArea getArea() 
	{
		return teamArea;
	}
	
	private void goOfflineMode()
	{
		if(teamArea == null) return;
		
		for(String key : Clans.teamUsers.keySet())
		{
			if(Clans.teamUsers.get(key).getPlayer() != null)
			{
				// The cast truncates toward zero, so an x of -0.5 is checked as 0.
				int x = (int) Clans.teamUsers.get(key).getPlayer().getLocation().getX();
				int z = (int) Clans.teamUsers.get(key).getPlayer().getLocation().getZ();
				if(teamArea.inArea(x, z))
				{
					Clans.teamUsers.get(key).setODPermission(teamID);
				}
			}
		}
	}
	
	private void goOnlineMode()
	{
		for(String key : Clans.teamUsers.keySet())
		{
			// Clears the permission only for players holding this team's id, leaving values set by
			// other teams.
			if(Clans.teamUsers.get(key).getODPermission() == this.teamID)
			{
				Clans.teamUsers.get(key).setODPermission(-1);
			}
		}
	}
	public String getColorName()
	{ 
		return colorname;
	}
}
