// Stand-in for PlaceholderAPI, a server plugin that no reachable registry serves: only what the plugin calls (see README).
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.plugin.java.JavaPlugin;

/** The PlaceholderAPI plugin: a server has it loaded under the name "PlaceholderAPI" or not at all. */
public final class PlaceholderAPIPlugin extends JavaPlugin {

	/** The registered expansions by identifier. */
	public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
}
