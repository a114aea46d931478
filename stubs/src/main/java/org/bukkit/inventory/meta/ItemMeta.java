// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {
	void setDisplayName(String name);

	void setLore(List<String> lore);

	void addItemFlags(ItemFlag... itemFlags);
}
