// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
	boolean hasPermission(String name);
}
