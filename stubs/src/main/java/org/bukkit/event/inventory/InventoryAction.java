// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.event.inventory;

public enum InventoryAction {
	PLACE_ALL, MOVE_TO_OTHER_INVENTORY
}
