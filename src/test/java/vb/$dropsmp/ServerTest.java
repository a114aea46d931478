package vb.$dropsmp;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each test starts a stand-in server in a new folder and loads the plugin from the classpath, as the
 * example loads it from its jar.
 */
abstract class ServerTest {

	@TempDir
	Path folder;
	StandInServer server;
	PluginMain plugin;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(folder.toFile());
		// On a server each start loads the class anew; here the tests share it.
		PluginMain.latestVersion = null;
		plugin = (PluginMain) server.load(null);
	}

	File players() {
		return new File(plugin.getDataFolder(), "players.yml");
	}

	Object stat(String player, String stat) {
		return YamlConfiguration.loadConfiguration(players()).get(player + "." + stat);
	}

	void setStats(String player, int protection, int strength, int speed) throws Exception {
		YamlConfiguration players = YamlConfiguration.loadConfiguration(players());
		players.set(player + ".protection", protection);
		players.set(player + ".strength", strength);
		players.set(player + ".speed", speed);
		players.save(players());
	}

	/** A new stack like the template, as a player would hold it. */
	static ItemStack copy(Object template, int amount) {
		ItemStack stack = new ItemStack(((ItemStack) template).getType());
		stack.setItemMeta(((ItemStack) template).getItemMeta());
		stack.setAmount(amount);
		return stack;
	}
}
