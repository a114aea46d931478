// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
	File getDataFolder();

	PluginDescriptionFile getDescription();

	Logger getLogger();

	boolean isEnabled();
}
