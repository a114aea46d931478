// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	ConsoleCommandSender getConsoleSender();

	BanList getBanList(BanList.Type type);

	BukkitScheduler getScheduler();
}
