/*
 * Replaces normal chat with a rebuilt broadcast and keeps the shared teamUsers map and team online
 * counts in step with joins and quits. Chat is cancelled and re-sent to everyone with an optional
 * permissions prefix and suffix and the team tag in its team colour, placed left or right of the
 * name by config, while a plainer copy goes to the console. Joins bind or create the player's
 * teamplayer entry and count them online for their team, and quits undo that, so the two handlers
 * must stay paired for the counts to stay right.
 */
package com.elbenix.Satros.Clans;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

public class ClansPlayerListener extends PlayerListener {
    private final Clans plugin;

    public ClansPlayerListener(final Clans instance) {
        this.plugin = instance;
    }

    @Override
    public void onPlayerChat(PlayerChatEvent event){
        String msg = event.getMessage();
        Player player = event.getPlayer();
        // The original event is cancelled so only the rebuilt broadcast below reaches players.
        event.setCancelled(true);
        
        int teamID = Clans.teamUsers.get(player.getDisplayName()).getTeam();
        
        String Prefix, ColorOnlyPrefix, Suffix;
        Prefix = "";
        ColorOnlyPrefix = "";
        Suffix = "";
        
        // Prefix and suffix are fetched only when the config enables them and a permissions
        // handler is present; otherwise all three stay empty.
        if (Clans.config.isInc_permissions_prefixandsuffix()){
        	if (Clans.permissionHandler != null){
        		String world = player.getWorld().getName();
        		
            	Prefix = Clans.permissionHandler.getUserPrefix(world, player.getDisplayName());
            	// a prefix of just "&x" only colours the name
            	if (Prefix.length() == 2){
                	if (Prefix.charAt(0) == '&'){
                		// Moved so it lands after the white reset, right before the name; e.g.
                		// "&C" turns the name red instead of standing alone before it.
                		ColorOnlyPrefix = Prefix;
                		Prefix = "";
                	}
            	}
            	Suffix = Clans.permissionHandler.getUserSuffix(world, player.getDisplayName());
            	
            	Prefix = insertColors(Prefix);
            	Suffix = insertColors(Suffix);
            	ColorOnlyPrefix = insertColors(ColorOnlyPrefix);
        	}
        }
        
        // A white reset follows each part so the prefix, tag or suffix colour does not run into
        // the next part.
        String wh = ""+ChatColor.WHITE;
        if (teamID == -1){
            plugin.getServer().broadcastMessage(Prefix+wh+ColorOnlyPrefix+player.getDisplayName()+wh+Suffix+wh+" : "+msg);
            System.out.println(Prefix + player.getDisplayName() + Suffix + ": " + msg);
        }else{
        	String tag = Clans.Teams.get(teamID).getTeamTag();
        	// A tag that is null, empty or the text "null" counts as no tag and gives the same
        	// line as for a teamless player.
        	if (tag == null || tag.equals("") || tag.equals("null")){
        		plugin.getServer().broadcastMessage(Prefix+wh+ColorOnlyPrefix+player.getDisplayName()+wh+Suffix+wh+" : "+msg);
        		System.out.println(Prefix + player.getDisplayName() + Suffix + ": " + msg);
        	}
        	else {
        		// True puts the tag after the name, as "Name [ABC] : hi"; false puts it before, as
        		// "[ABC] Name : hi".
        		if (Clans.config.isTag_orientation()){
            		plugin.getServer().broadcastMessage(Prefix+wh+ColorOnlyPrefix+player.getDisplayName()+Clans.Teams.get(teamID).getColor()+ " [" +tag+"]"+wh+Suffix+wh+" : "+msg);
            		// The console copy skips the white resets and team colour but keeps the
            		// converted prefix and suffix.
            		System.out.println(Prefix + player.getDisplayName() + " [" +tag+"]"+ Suffix + ": " + msg);
            	}
            	else{
            		plugin.getServer().broadcastMessage(Prefix+Clans.Teams.get(teamID).getColor()+"["+tag+"] "+wh+ColorOnlyPrefix+player.getDisplayName()+wh+Suffix+wh+" : "+msg);
            		System.out.println(Prefix + "[" +tag+"] "+player.getDisplayName() + Suffix + ": " + msg);
            	}
        	}
        }
        
}

	@Override
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		// A returning player keeps their stored entry with its team and flags, and only gets the
		// live Player object attached.
		if (Clans.teamUsers.get(player.getDisplayName()) != null){
			Clans.teamUsers.get(player.getDisplayName()).setPlayer(player);
		}
		else{
			Clans.teamUsers.put(player.getDisplayName(), new teamplayer(player.getDisplayName(), player));
		}
		if (Clans.teamUsers.get(player.getDisplayName()).getTeam() != -1){
			String motd = Clans.Teams.get(Clans.teamUsers.get(player.getDisplayName()).getTeam()).getMOTD();
			if (motd != null && !motd.equals("") && !(motd.equals("null"))){
				player.sendMessage(ChatColor.DARK_GREEN + "[TEAM MOTD] "+ChatColor.GREEN+ motd);
			}
			// The team's online count rises here and falls again in onPlayerQuit.
			Clans.Teams.get(Clans.teamUsers.get(player.getDisplayName()).getTeam()).incOnline();
		}
	}
	
	@Override
	public void onPlayerQuit(PlayerQuitEvent event){
		Player player = event.getPlayer();
		// Team members keep their entry with no Player attached so their team data survives the
		// quit; teamless players are dropped and a new entry is made on their next join.
		if (Clans.teamUsers.get(player.getDisplayName()).getTeam() != -1){
			Clans.teamUsers.get(player.getDisplayName()).setPlayer(null);
			Clans.Teams.get(Clans.teamUsers.get(player.getDisplayName()).getTeam()).decOnline();
		}
		else{
			Clans.teamUsers.remove(player.getDisplayName());
		}
	}
	
	/**
	 * Turns "&0" to "&F" into chat colours; only uppercase letters are matched, so "&a" stays as
	 * typed.
	 */
	private String insertColors(String str)
	{
		str = str.replace("&0", ""+ChatColor.BLACK);
		str = str.replace("&1", ""+ChatColor.DARK_BLUE);
		str = str.replace("&2", ""+ChatColor.DARK_GREEN);
		str = str.replace("&3", ""+ChatColor.DARK_AQUA);
		str = str.replace("&4", ""+ChatColor.DARK_RED);
		str = str.replace("&5", ""+ChatColor.DARK_PURPLE);
		str = str.replace("&6", ""+ChatColor.GOLD);
		str = str.replace("&7", ""+ChatColor.GRAY);
		str = str.replace("&8", ""+ChatColor.DARK_GRAY);
		str = str.replace("&9", ""+ChatColor.BLUE);
		str = str.replace("&A", ""+ChatColor.GREEN);
		str = str.replace("&B", ""+ChatColor.AQUA);
		str = str.replace("&C", ""+ChatColor.RED);
		str = str.replace("&D", ""+ChatColor.LIGHT_PURPLE);
		str = str.replace("&E", ""+ChatColor.YELLOW);
		str = str.replace("&F", ""+ChatColor.WHITE);
		return str;
	}
}
