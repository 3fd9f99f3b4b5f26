// Stand-in for Bukkit's PlayerChatEvent: a chat line.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {
	/**
	 * No setMessage, unlike Bukkit.
	 */
	private final String message;

	public PlayerChatEvent(Player player, String message) {
		super(Type.PLAYER_CHAT, player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
