// Stand-in for PlaceholderAPI, a server plugin that no reachable registry serves: only what the plugin calls (see README).
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	public String onPlaceholderRequest(Player player, String params) {
		return null;
	}

	/** Registers this expansion with the loaded PlaceholderAPI; false when it is not loaded. */
	public boolean register() {
		if (!(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") instanceof PlaceholderAPIPlugin papi))
			return false;
		papi.expansions.put(getIdentifier().toLowerCase(), this);
		return true;
	}
}
