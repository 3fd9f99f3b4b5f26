package com.elbenix.Satros.Clans;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TeamArea
{
	private int xMax, xMin, zMax, zMin, teamID;
	private String name;
	private int Xpos,Zpos;
	boolean alert,offdmg;
	int alertbuffer;//time of the last alert, used by canAlert()
	
	/**
	 * Half-width is teamSize*5, capped at the configured maximum team area. For example, teamSize
	 * 10 spans x-50..x+50. Alert and guardian flags start off.
	 */
	public TeamArea(int x, int z, String areaname, int tID,int teamSize)
	{
		teamID = tID;
		Xpos = x;
		Zpos = z;
		int calcsize = (teamSize*10)/2;
		if (calcsize > Clans.config.getMax_team_area()){
			calcsize = Clans.config.getMax_team_area();
		}
		xMax = x + calcsize;
		xMin = x - calcsize;
		zMax = z + calcsize;
		zMin = z - calcsize;
		name = areaname;
		alert = false;
		offdmg = false;
		alertbuffer = -1;
	}
	
	/**
	 * Sizes the area the same way, but caps it at the configured maximum team area and takes the
	 * flags as given.
	 */
	public TeamArea(int x, int z, String areaname, int tID,int teamSize,boolean al, boolean od)
	{
		teamID = tID;
		Xpos = x;
		Zpos = z;
		int calcsize = (teamSize*10)/2;
		if (calcsize > Clans.config.getMax_team_area()){
			calcsize = Clans.config.getMax_team_area();
		}
		xMax = x + calcsize;
		xMin = x - calcsize;
		zMax = z + calcsize;
		zMin = z - calcsize;
		name = areaname;
		alert = al;
		offdmg = od;
		alertbuffer = -1;
	}
	
	/**
	 * Refuses from the time of the last alert until that time plus the configured buffer.
	 * Otherwise it stores the time and allows the alert.
	 */
	public boolean canAlert(){
		if(alert && Clans.config.isAllow_alerter()){
			int t = getTime();
			if(alertbuffer <= t && t < (alertbuffer+Clans.config.getAlert_time_buffer())){
				return false;
			}else{
				alertbuffer = t;
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * True only if this area's flag is set, config allows guardian, and the owning team reports
	 * isOffline().
	 */
	public boolean canOD(){
		if(offdmg && Clans.config.isAllow_guardian()){
			return Clans.Teams.get(teamID).isOffline();
		}else{
			return false;
		}
	}
	
	//the current time in whole seconds
	private int getTime(){
		Calendar calendar = new GregorianCalendar();
		return (int) (calendar.getTimeInMillis() / 1000);
	}
	
	public void setFlags(boolean alertflag,boolean offdmgflag){
		alert = alertflag;
		offdmg = offdmgflag;
	}
	
	/**
	 * Both bounds are inclusive on each axis.
	 */
	public boolean inArea(int x, int z)
	{
		boolean isInArea = false;
		if(xMin <= x && x <= xMax)
			if(zMin <= z && z <= zMax)
				isInArea=true;
		return isInArea;
	}
	
	/**
	 * True if any corner of a square around (x,z), with half-width equal to the configured
	 * maximum, lies in this area.
	 */
	public boolean inAreaMulti(int x, int z){
		boolean isInArea = false;
		int x1 = x + Clans.config.getMax_team_area();
		int x2 = x - Clans.config.getMax_team_area();
		int z1 = z + Clans.config.getMax_team_area();
		int z2 = z - Clans.config.getMax_team_area();
		
		if(inArea(x1,z1) || inArea(x2,z2) || inArea(x1,z2) || inArea(x2,z1))
			isInArea = true;
		return isInArea;
		
	}
	
	public int getX(){return Xpos;}
	public int getZ(){return Zpos;}
	public int getXmax(){return xMax;}
	public int getXmin(){return xMin;}
	public int getZmax(){return zMax;}
	public int getZmin(){return zMin;}
	public int getTeamID(){return teamID;}
	public void setTeamID(int tID){teamID = tID;}
	public boolean getAlert(){return alert;}
	public boolean getOffDMG(){return offdmg;}
	public String getAreaName(){return name;}
	public String toString()
	{
		return "xMax:"+xMax+" zMax:"+zMax+" xMax:"+xMin+" zMun:"+zMin;
	}
}
