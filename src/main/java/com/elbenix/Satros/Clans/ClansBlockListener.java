/*
 * Watches block placing and breaking inside team areas and reacts when the player is not a member
 * of the owning team. Both handlers run the same checks over every area in Clans.teamAreas,
 * looking up the player's teamplayer entry by display name, so a block inside several areas is
 * judged against each one. An outsider without the owning team's OD permission takes the
 * configured guardian damage where the area's canOD holds, and otherwise the team may be alerted.
 * Acting outside an area drops any OD permission held for that area's team.
 */
package com.elbenix.Satros.Clans;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

public class ClansBlockListener extends BlockListener {
    private final Clans plugin;
    
    public ClansBlockListener(final Clans instance) {
        plugin = instance;
    }
    
    @Override
    public void onBlockPlace(BlockPlaceEvent event){
    	Player player = event.getPlayer();
    	int x = event.getBlock().getX();
    	int z = event.getBlock().getZ();
    	
    	// Areas are tested on x and z only, so the block's height never matters.
    	for(TeamArea area : Clans.teamAreas){
    		if(area.inArea(x, z)){
    			
    			int teamid = Clans.teamUsers.get(player.getDisplayName()).getTeam();
    			if (teamid != area.getTeamID()){
    				// The guardian and alert branches are exclusive here: the alert runs only when
    				// canOD is false for this area.
    				if (area.canOD()){
    					if (Clans.teamUsers.get(player.getDisplayName()).getODPermission() != area.getTeamID()){
        					player.damage(Clans.config.getGuardian_damage());
        					player.sendMessage(ChatColor.RED + "You are in a team's area and they are all offline, you have lost half a heart.");
        				}
    				}
    				else{
    					if (area.canAlert()){
    						Clans.Teams.get(area.getTeamID()).alertTeam(ChatColor.RED + "Alert! An intruder has been spotted at " + area.getAreaName() + "!");
    					}
    				}
    			}
    		}
    		else{
    			// An OD permission of -1 means none; a permission for this area's team is cleared
    			// as soon as the player places a block outside it, so it holds only while they
    			// keep acting inside.
    			if (area.getTeamID() == Clans.teamUsers.get(player.getDisplayName()).getODPermission()){
    				Clans.teamUsers.get(player.getDisplayName()).setODPermission(-1);
    			}
    		}
    	}
    }
    
    @Override
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
    	int x = event.getBlock().getX();
    	int z = event.getBlock().getZ();
    	
    	// Same checks as onBlockPlace, applied to broken blocks, so both kinds of block change are
    	// guarded alike.
    	for(TeamArea area : Clans.teamAreas){
    		if(area.inArea(x, z)){
    			
    			int teamid = Clans.teamUsers.get(player.getDisplayName()).getTeam();
    			if (teamid != area.getTeamID()){
    				if (area.canOD()){
    					if (Clans.teamUsers.get(player.getDisplayName()).getODPermission() != area.getTeamID()){
        					player.damage(Clans.config.getGuardian_damage());
        					player.sendMessage(ChatColor.RED + "You are in a team's area and they are all offline, you have lost half a heart.");
        				}
    				}
    				else{
    					if (area.canAlert()){
    						Clans.Teams.get(area.getTeamID()).alertTeam(ChatColor.RED + "Alert! An intruder has been spotted at " + area.getAreaName() + "!");
    					}
    				}
    			}
    		}
    		else{
    			if (area.getTeamID() == Clans.teamUsers.get(player.getDisplayName()).getODPermission()){
    				Clans.teamUsers.get(player.getDisplayName()).setODPermission(-1);
    			}
    		}
    	}
    }
    
}
