// Stand-in for Bukkit's Listener: what a plug-in registers for events.
package org.bukkit.event;

public interface Listener {
}
