// Stand-in for Bukkit's PlayerInventory: how many of each item id a player holds.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

public class PlayerInventory {
	private final Map<Integer, Integer> amounts = new HashMap<Integer, Integer>();

	public boolean contains(int typeId, int amount) {
		Integer held = amounts.get(typeId);
		return held != null && held >= amount;
	}

	/**
	 * Holds any amount; Bukkit's inventory is limited to its slots.
	 */
	public void addItem(ItemStack item) {
		change(item, item.getAmount());
	}

	public void removeItem(ItemStack item) {
		change(item, -item.getAmount());
	}

	private void change(ItemStack item, int by) {
		Integer held = amounts.get(item.getTypeId());
		amounts.put(item.getTypeId(), Math.max(0, (held == null ? 0 : held) + by));
	}
}
