// Stand-in for Bukkit's Player: what it is told and the damage it takes are printed to the console.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private int health = 20;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}

	public void damage(int amount) {
		// Health may go negative and no one dies, unlike a real server.
		health -= amount;
		System.out.println(name + " takes " + amount + " damage, health " + health);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
