// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit;

public enum Material {
	AIR, STONE, NETHER_STAR, TOTEM_OF_UNDYING, DIAMOND, BLAZE_POWDER, SUGAR;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public boolean isAir() {
		return this == AIR;
	}
}
