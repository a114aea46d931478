// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
