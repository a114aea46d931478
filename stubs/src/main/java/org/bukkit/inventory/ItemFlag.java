// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
