/*
 * Holds a team rank's name and five permission flags, built by one of three package-private
 * constructors, changed through setters and written out by saveFlagsString.
 */
package com.elbenix.Satros.Clans;

public class rank{

	private String rankName;
	private boolean canInvite,canPromote,canTeamChat,canRankEdit,canKick;
	
	/**
	 * A plain rank can only use team chat; every other permission starts off.
	 */
	rank(String rankNameIn){
		rankName = rankNameIn;
		canInvite = false;
		canPromote = false;
		canTeamChat = true;
		canRankEdit = false;
		canKick = false;
	}
	
	/**
	 * Sets all five flags, team chat included, to isLeader, so passing false also turns off team
	 * chat, unlike the one-argument constructor.
	 */
	rank(String rankNameIn, boolean isLeader){
		rankName = rankNameIn;
		canInvite = isLeader;
		canPromote = isLeader;
		canTeamChat = isLeader;
		canRankEdit = isLeader;
		canKick = isLeader;
	}
	
	rank(String rankNameIn, boolean inv, boolean pro,boolean tc,boolean rc,boolean kick){
		rankName = rankNameIn;
		canInvite = inv;
		canPromote = pro;
		canTeamChat = tc;
		canRankEdit = rc;
		canKick = kick;
	}
	

	public String getRankName(){return rankName;}
	public boolean getInviteFlag(){return canInvite;}
	public boolean getPromoteFlag(){return canPromote;}
	public boolean getTCFlag(){return canTeamChat;}
	public boolean getRankFlag(){return canRankEdit;}
	public boolean getKickFlag(){return canKick;}
	
	public void setRankName(String s){rankName = s;}
	public void setInviteFlag(boolean value){canInvite = value;}
	public void setPromoteFlag(boolean value){canPromote = value;}
	public void setTCFlag(boolean value){canTeamChat = value;}
	public void setRankEditFlag(boolean value){canRankEdit = value;}
	public void setKickFlag(boolean value){canKick = value;}
	
	/**
	 * Joins the flags as NAME=value pairs split by "|", e.g.
	 * INVITE=false|PROMOTE=false|TEAMCHAT=true|RANK=false|KICK=false for a plain rank; the rank
	 * name is left out.
	 */
	public String saveFlagsString(){
		return "INVITE="+canInvite+"|"
		+"PROMOTE="+canPromote+"|"
		+"TEAMCHAT="+canTeamChat+"|"
		+"RANK="+canRankEdit+"|"
		+"KICK="+canKick;
	}

}
