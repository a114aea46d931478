// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
	InventoryType getType();

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
