/*
 * Checks what enable writes, the link to PlaceholderAPI and the reload command. Placeholders
 * depend on order: PlaceholderAPI must be enabled before the plugin loads, because PapiHook
 * registers itself only once, when it is made.
 */
package vb.$dropsmp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

class StartTest extends ServerTest {

	/**
	 * Enables the plugin under the name that both register and setPlaceholders look up.
	 */
	void loadPlaceholderApi() {
		server.enable(new PlaceholderAPIPlugin(), new PluginDescriptionFile("PlaceholderAPI", "2.11.5", PlaceholderAPIPlugin.class.getName()));
	}

	@Test
	void enableWritesTheDataFilesAndKeepsEditedOnes() throws Exception {
		for (String name : new String[] { "config.yml", "players.yml", "LICENSE" })
			assertTrue(new File(plugin.getDataFolder(), name).isFile(), name);
		// No network here: the update check fails, and enable still goes on to its end (load returned).
		assertNull(PluginMain.latestVersion);
		File license = new File(plugin.getDataFolder(), "LICENSE");
		// A second load into the same folder must keep the edited LICENSE, so existing files are
		// not overwritten.
		Files.writeString(license.toPath(), "edited");
		new StandInServer(folder.toFile()).load(null);
		assertEquals("edited", Files.readString(license.toPath()));
	}

	@Test
	void placeholdersAnswerStatsWhenPlaceholderApiIsLoaded() throws Exception {
		// A fresh server is needed because the one from ServerTest loaded the plugin before
		// PlaceholderAPI was there.
		server = new StandInServer(folder.resolve("other").toFile());
		loadPlaceholderApi();
		plugin = (PluginMain) server.load(null);
		StandInPlayer player = server.join("Steve", false);
		setStats("Steve", 110, 120, 130);
		// Values written after joining still show, so each answer is read at request time.
		assertEquals("120 110 130", PlaceholderAPI.setPlaceholders(player, "%dropsmp_strength% %dropsmp_protection% %dropsmp_speed%"));
	}

	@Test
	void withoutPlaceholderApiNothingIsRegistered() {
		StandInPlayer player = server.join("Steve", false);
		// Enabled after the plugin, PlaceholderAPI has no expansion for the identifier, so the
		// text comes back unchanged.
		loadPlaceholderApi();
		assertEquals("%dropsmp_strength%", PlaceholderAPI.setPlaceholders(player, "%dropsmp_strength%"));
	}

	@Test
	void reloadAnswersWithTheEditedConfig() throws Exception {
		File config = new File(plugin.getDataFolder(), "config.yml");
		// The edited message comes back with &b turned into §b, which shows that reload reads
		// config.yml from disk again.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("&aPrzeładowano konfigurację!", "&bNowa wiadomość"));
		assertTrue(server.dispatchCommand(server.getConsoleSender(), "dropsmp-reload"));
		assertEquals("§bNowa wiadomość", server.console.get(server.console.size() - 1));
	}
}
