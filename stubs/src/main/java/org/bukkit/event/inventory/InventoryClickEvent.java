// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

	private final Inventory clickedInventory;
	private final InventoryAction action;
	private final ItemStack currentItem, cursor;

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Only a flag here; on Bukkit, cancelling an inventory click sets the event's result to DENY,
	 * which isCancelled then reads.
	 */
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public InventoryClickEvent(Inventory clickedInventory, InventoryAction action, ItemStack currentItem, ItemStack cursor) {
		this.clickedInventory = clickedInventory;
		this.action = action;
		this.currentItem = currentItem;
		this.cursor = cursor;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public InventoryAction getAction() {
		return action;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public ItemStack getCursor() {
		return cursor;
	}
}
