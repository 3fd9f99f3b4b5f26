// Stand-in for Bukkit's ItemStack: an amount of the item with one id.
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId, amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}
}
