/*
 * Keeps the plugin's iConomy reference in step with that plugin being enabled or disabled at
 * runtime. The reference is cleared when a plugin named iConomy is disabled, and on any plugin
 * enable a missing reference is looked up and set only if the found plugin is enabled and of the
 * expected class.
 */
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
		if (plugin.iConomyPlugin != null){
			if (event.getPlugin().getDescription().getName().equals("iConomy")){
				plugin.iConomyPlugin = null;
				System.out.println("[Clans] un-hooked from iConomy.");
			}
		}
	}
	
	@Override
	public void onPluginEnable(PluginEnableEvent event){
		if (plugin.iConomyPlugin == null){
			Plugin found = plugin.getServer().getPluginManager().getPlugin("iConomy");
			if (found != null){
				// Checking the class name first keeps the cast below from failing when another
				// plugin is registered under the same name.
				if (found.isEnabled() && found.getClass().getName().equals("com.iConomy.iConomy")){
					plugin.iConomyPlugin = (iConomy)found;
					System.out.println("[Clans] hooked into iConomy.");
				}
			}
		}
	}
	
}
