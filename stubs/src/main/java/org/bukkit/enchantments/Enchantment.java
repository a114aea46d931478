// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment() {
	};
}
