// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends Event implements Cancellable {

	private final Inventory inventory;
	private final ItemStack oldCursor;

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public InventoryDragEvent(Inventory inventory, ItemStack oldCursor) {
		this.inventory = inventory;
		this.oldCursor = oldCursor;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getOldCursor() {
		return oldCursor;
	}
}
