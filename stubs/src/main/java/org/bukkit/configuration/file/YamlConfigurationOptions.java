// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	String header;
	boolean copyDefaults;

	public YamlConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	public YamlConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
