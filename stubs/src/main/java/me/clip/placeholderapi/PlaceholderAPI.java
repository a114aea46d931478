// Stand-in for PlaceholderAPI, a server plugin that no reachable registry serves: only what the plugin calls (see README).
package me.clip.placeholderapi;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {

	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

	/** Fills each %identifier_param% that a registered expansion answers; the rest stay as they are. */
	public static String setPlaceholders(Player player, String text) {
		Map<String, PlaceholderExpansion> expansions = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") instanceof PlaceholderAPIPlugin papi ? papi.expansions : Map.of();
		return PLACEHOLDER.matcher(text).replaceAll(match -> {
			PlaceholderExpansion expansion = expansions.get(match.group(1).toLowerCase());
			String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
			return Matcher.quoteReplacement(value == null ? match.group() : value);
		});
	}
}
