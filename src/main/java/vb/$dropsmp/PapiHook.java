package vb.$dropsmp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * Answers %<plugin name in lower case>_<name>% through the function registered under that name.
 * It registers itself with PlaceholderAPI when it is made.
 */
public class PapiHook extends PlaceholderExpansion {

	private final Map<String, Function<Player, String>> placeholders = new HashMap<>();

	public PapiHook() {
		register();
	}

	public void registerPlaceholder(String name, Function<Player, String> placeholder) {
		placeholders.put(name, placeholder);
	}

	public String getIdentifier() {
		return PluginMain.getInstance().getDescription().getName().toLowerCase();
	}

	public String getAuthor() {
		return String.join(", ", PluginMain.getInstance().getDescription().getAuthors());
	}

	public String getVersion() {
		return PluginMain.getInstance().getDescription().getVersion();
	}

	public String onPlaceholderRequest(Player player, String params) {
		Function<Player, String> placeholder = placeholders.get(params);
		return placeholder == null ? null : placeholder.apply(player);
	}
}
