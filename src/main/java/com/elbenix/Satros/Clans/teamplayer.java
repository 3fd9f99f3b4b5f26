/*
 * Holds one player's clan state: name, team number, rank number, pending invite team id,
 * off-damage permission team id and team-kill setting, plus the live Player while online. The
 * basic constructor marks no team, rank, invite or permission with -1. Records sort by ascending
 * rank number, which team relies on to keep its member list ordered.
 */
package com.elbenix.Satros.Clans;

import org.bukkit.entity.Player;

public class teamplayer implements Comparable<teamplayer>
{
	private String PlayerName;
	private int RankNumber;
	private int teamNum;
	private int invite; //teamID reference for team to invite player
	private Player player; //reference to player if they're online, null if they're offline
	private boolean TeamKillOn;
	/**
	 * Team id set by that team's offline mode while this player stood in its area, or -1 once
	 * cleared.
	 */
	private int teamOffPermission;
	
	teamplayer(String nameIn, Player playin)
	{
		PlayerName = nameIn;
		player = playin;
		teamNum = -1;
		RankNumber = -1;
		invite = -1;
		teamOffPermission = -1;
		TeamKillOn = Clans.config.isTeam_kill_default();
	}
	
	/**
	 * Builds a member record for a team; the Player field is left null and is set later through
	 * setPlayer.
	 */
	teamplayer(String nameIn, Player playin, int teamIn, int rankIn, int inv)
	{
		PlayerName = nameIn;
		player = null;
		teamNum = teamIn;
		RankNumber = rankIn;
		invite = inv;
		teamOffPermission = -1;
		this.TeamKillOn = Clans.config.isTeam_kill_default();
	}
	
	/**
	 * Copies every field except the Player, which starts null.
	 */
	teamplayer(teamplayer tp)
	{
		this.PlayerName = tp.getName();
		this.player = null;
		this.teamNum = tp.getTeam();
		this.RankNumber = tp.getRankNumber();
		this.invite = tp.getInvite();
		this.TeamKillOn = tp.isTeamKillOn();
		this.teamOffPermission = tp.getODPermission();
	}
	
	public void setPlayer(Player in)
	{
		player = in;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	
	public String getName()
	{
		return PlayerName;
	}
	
	public int 	getTeam()
	{
		return teamNum;
	}
	
	public int getInvite()
	{
		return invite;
	}
	
	public int getRankNumber()
	{
		return RankNumber;
	}
	
	void setTeam(int i)
	{
		teamNum = i;
	}
	
	void setRankNumber(int newrank)
	{
		RankNumber = newrank;
	}
	
	void setInvite(int i)
	{
		invite = i;
	}

	@Override
	public int compareTo(teamplayer tp)
	{
		// Lower rank numbers sort first, so the leader at rank 1 heads the list.
		return this.RankNumber - tp.getRankNumber();
	}
	
	public void setODPermission(int team)
	{
		teamOffPermission = team;
		
	}
	
	public int getODPermission()
	{
		return teamOffPermission;
	}
	
	public boolean isTeamKillOn()
	{
		return TeamKillOn;
	}

	public void setTeamKillOn(boolean teamKillOn)
	{
		TeamKillOn = teamKillOn;
	}
}
