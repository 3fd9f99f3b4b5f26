// Stand-in for Bukkit's Event: its type picks the listeners, and a listener may cancel it.
package org.bukkit.event;

public abstract class Event {
	public enum Type {
		PLAYER_JOIN, PLAYER_QUIT, PLAYER_CHAT, BLOCK_PLACE, BLOCK_BREAK, ENTITY_DAMAGE, PLUGIN_ENABLE, PLUGIN_DISABLE
	}

	public enum Priority {
		Normal
	}

	private final Type type;
	/**
	 * Any event is cancellable here, unlike Bukkit's Cancellable-only rule.
	 */
	private boolean cancelled;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
