// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event implements Cancellable {

	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final EquipmentSlot hand;

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public PlayerInteractEvent(Player who, Action action, ItemStack item, EquipmentSlot hand) {
		this.player = who;
		this.action = action;
		this.item = item;
		this.hand = hand;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	/** The held item's material, AIR for an empty hand. */
	public Material getMaterial() {
		return item == null ? Material.AIR : item.getType();
	}

	public EquipmentSlot getHand() {
		return hand;
	}
}
