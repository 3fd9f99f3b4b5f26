/*
 * Cancels player-versus-player hits between members of the same team, according to two config
 * switches and each player's team-kill flag. Only ENTITY_ATTACK damage between two players is
 * considered, and a damager whose team is -1 has no team and is never stopped.
 */
package com.elbenix.Satros.Clans;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;

public class ClansEntityListener extends EntityListener {
    private final Clans plugin;
    
    public ClansEntityListener(final Clans instance) {
        plugin = instance;
    }
    
    @Override
    public void onEntityDamage(EntityDamageEvent event) {
    	// Only ENTITY_ATTACK damage is cast to the by-entity event, so other causes pass straight
    	// through.
    	if (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)){
    		EntityDamageByEntityEvent e = (EntityDamageByEntityEvent) event;
    		if (e.getDamager() instanceof Player){
    			if (e.getEntity() instanceof Player){
    				Player Damager = (Player) e.getDamager();
    				Player Damaged = (Player) e.getEntity();
    				if (Clans.teamUsers.get(Damager.getDisplayName()).getTeam() != -1){
    					if (Clans.teamUsers.get(Damager.getDisplayName()).getTeam() == Clans.teamUsers.get(Damaged.getDisplayName()).getTeam()){
    						// With team_kill_default true, a team hit is cancelled only when
    						// toggling is allowed and neither player has team kill on; e.g.
    						// default true with toggle false lets every team hit through.
    						if (Clans.config.isTeam_kill_default()){
    							if (Clans.config.isAllow_tk_toggle()){
    								if (!Clans.teamUsers.get(Damager.getDisplayName()).isTeamKillOn() && !Clans.teamUsers.get(Damaged.getDisplayName()).isTeamKillOn()){
    									Damager.sendMessage(ChatColor.GREEN+"This player is on your team, friendly fire is turned off.");
    	    							event.setCancelled(true);
	    	    					}
    	    					}
    						}
    						else{
    							// With team_kill_default false and toggling allowed the rule
    							// matches the branch above; without toggling every hit between
    							// teammates is cancelled.
    							if (Clans.config.isAllow_tk_toggle()){
    								if (!Clans.teamUsers.get(Damager.getDisplayName()).isTeamKillOn() && !Clans.teamUsers.get(Damaged.getDisplayName()).isTeamKillOn()){
    									event.setCancelled(true);
    									Damager.sendMessage(ChatColor.GREEN+"This player is on your team, friendly fire is turned off.");
    	    						}
    							}
    							else{
    								Damager.sendMessage(ChatColor.GREEN+"This player is on your team, friendly fire is turned off.");
    								event.setCancelled(true);
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    }
}
