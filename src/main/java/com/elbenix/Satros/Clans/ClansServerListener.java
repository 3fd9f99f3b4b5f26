package com.elbenix.Satros.Clans;

import com.iConomy.iConomy;

import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.Plugin;

public class ClansServerListener extends ServerListener {

	private Clans plugin;

	public ClansServerListener(Clans plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public void onPluginDisable(PluginDisableEvent event){
		// Drops the hook when iConomy is disabled, so no disabled instance is kept.
		if (plugin.iConomy_2 != null){
			if (event.getPlugin().getDescription().getName().equals("iConomy")){
				plugin.iConomy_2 = null;
				System.out.println("[Clans] un-hooked from iConomy.");
			}
		}
	}
	
	@Override
	public void onPluginEnable(PluginEnableEvent event){
		// Hooks on any plugin enable once not yet hooked. The class-name check keeps the cast from
		// failing on a different plugin that is also named "iConomy".
		if (plugin.iConomy_2 == null){
			Plugin iConomy1 = plugin.getServer().getPluginManager().getPlugin("iConomy");
			if (iConomy1 != null){
				if (iConomy1.isEnabled() && iConomy1.getClass().getName().equals("com.iConomy.iConomy")){
					plugin.iConomy_2 = (iConomy)iConomy1;
					System.out.println("[Clans] hooked into iConomy.");
				}
			}
		}
	}
	
}
