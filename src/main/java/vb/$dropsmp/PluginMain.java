/*
 * Runs a Bukkit plugin that keeps three numbers per player, protection, strength and speed, in
 * players.yml in the data folder, keyed by player name, and turns them into damage scaling, walk
 * speed and an action-bar readout. Each death lowers every stat by 10, and a stat at 0 or below
 * bans the player and resets all three. Five configured items raise or reset stats, or give a
 * random emblem, when right-clicked. Handlers reread players.yml for each value and write by load,
 * set, save, so the file is the shared state. onEnable must set the instance first, and the static
 * templates stay null until onPluginEnable runs.
 */
package vb.$dropsmp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bstats.bukkit.Metrics;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permissible;
import org.bukkit.permissions.ServerOperator;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PluginMain extends JavaPlugin implements Listener {

	/**
	 * Written once in onEnable and read by every static helper; until onEnable assigns it,
	 * getInstance returns null and any helper that calls it throws NullPointerException.
	 */
	private static PluginMain instance;

	public void onEnable() {
		// Assigned before any other step because createResourceFile, the update check and the
		// listeners all go through getInstance.
		instance = this;
		// Registering here means onPluginEnable also receives this plugin's own enable event, which fires
		// after onEnable returns.
		getServer().getPluginManager().registerEvents(this, this);
		// saveDefaultConfig keeps an existing config.yml, and createResourceFile never overwrites,
		// so edited settings and stored stats survive restarts.
		saveDefaultConfig();
		createResourceFile("LICENSE");
		createResourceFile("players.yml");
		try {
			// The update check blocks onEnable until the remote read finishes or fails.
			// latestVersion keeps the last line of the response, so a one-line body such as 2.1
			// sets it to that text, and an empty body leaves it null.
			URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + "104370");
			String line;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
				while ((line = in.readLine()) != null)
					latestVersion = line;
			}
			// Versions are compared as exact strings through checkEquals, so any difference, an
			// older remote version included, logs the new-version message. The author list is
			// wrapped in a second list before printing, so authors a and b show as [[a, b]]. A
			// null latestVersion falls to the else branch and logs that no new version was found.
			if (latestVersion != null && !checkEquals(latestVersion, PluginMain.getInstance().getDescription().getVersion()))
				PluginMain.getInstance().getLogger().info("§7Ładowanie pluginu " + PluginMain.getInstance().getDescription().getName() + "-" + PluginMain.getInstance().getDescription().getVersion()

						+ String.valueOf('\n')

						+ "§7Którego autorem jest" + String.valueOf(new ArrayList(Arrays.asList(new List[] { createList(PluginMain.getInstance().getDescription().getAuthors()) })))

						+ String.valueOf('\n') + String.valueOf('\n')
						+ "§8(§aZnaleziono nową wersje§8: §7" + String.valueOf(latestVersion)

						+ String.valueOf('\n') + "§7Pobierzesz ją tutaj§8: §9" + "https://www.spigotmc.org/resources/104370/" + " §8)");
			else
				PluginMain.getInstance().getLogger().info("§7Ładowanie pluginu " + PluginMain.getInstance().getDescription().getName() + "-" + PluginMain.getInstance().getDescription().getVersion()

						+ String.valueOf('\n')

						+ "§7Którego autorem jest" + String.valueOf(new ArrayList(Arrays.asList(new List[] { createList(PluginMain.getInstance().getDescription().getAuthors()) })))

						+ String.valueOf('\n') + String.valueOf('\n')
						+ "§8(§aNie znaleziono żadnej nowej wersji...§8)");
		} catch (Exception e) {
			// Any failure here, such as no network, is only printed; enabling goes on and
			// latestVersion stays at whatever was read before the failure, which onJoinSendNotices
			// then checks.
			e.printStackTrace();
		}
		// registerPlaceholders builds a PapiHook, so it is only called when PlaceholderAPI is
		// loaded.
		if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
			registerPlaceholders();
	}

	/**
	 * Nothing is kept in memory that needs saving, because every stat change is written to
	 * players.yml at the moment it is made.
	 */
	public void onDisable() {
	}

	/**
	 * Every command, including names this method does not handle, returns true, so Bukkit never
	 * prints a usage message. Only dropsmp-reload does any work.
	 */
	public boolean onCommand(CommandSender commandSender, Command cmd, String commandLabel, String[] commandArgs) {
		if (cmd.getName().equalsIgnoreCase("dropsmp-reload")) {
			try {
				// The config is reloaded first so the template rebuild below reads the new values;
				// swapping the two calls would rebuild from the old config.
				PluginMain.getInstance().reloadConfig();
				// Rebuilds the item templates from the reloaded config; the event names no plugin, so
				// no new Metrics starts.
				PluginMain.getInstance().onPluginEnable(new PluginEnableEvent(null));
				// ChatColor.translateAlternateColorCodes on a lone & has no following code
				// character and returns & unchanged, so this replace turns every & into §; a
				// message of &aDone becomes §aDone. A missing messages.reload key sends the text
				// null.
				commandSender.sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("messages.reload")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
			} catch (Exception e) {
				// A failure in the reload or rebuild is only printed and the sender gets no reply;
				// templates assigned before the failing step hold new values and the rest keep
				// their old ones.
				e.printStackTrace();
			}
			return true;
		}
		return true;
	}

	/**
	 * Static entry point that handlers call by name; onUseItem calls it with the clicking player
	 * when a drop item is opened. Any config error inside is thrown to that caller.
	 */
	public static void procedure(String name, List arguments) throws Exception {
		// Only "droppoclick" is handled, case-insensitively, and any other name does nothing.
		// arguments.get(0) must be an Entity; the chosen emblem drops at its location.
		if (name.equalsIgnoreCase("droppoclick")) {
			// Working values are held as Object and cast at each use, so a config value of the
			// wrong type surfaces as a ClassCastException thrown out of procedure.
			Object insygniaLoreRaw = null;
			Object protectionLoreRaw = null;
			Object insygniaLoreLine = null;
			Object speedLoreRaw = null;
			Object protectionLoreLine = null;
			Object speedLore = null;
			Object randomItem = null;
			Object speedLoreLine = null;
			Object strengthLore = null;
			Object insygniaLore = null;
			Object protectionLore = null;
			Object strengthLoreRaw = null;
			Object itemMeta = null;
			Object strengthLoreLine = null;
			// Each emblem's lore is rebuilt from the current config on every call. The lore key
			// must hold a list: a missing key yields null and the for loop throws
			// NullPointerException.
			speedLore = new ArrayList();
			speedLoreRaw = PluginMain.getInstance().getConfig().get("emblematy.szybkosci.lore");
			for (Object loreEntry : (List) speedLoreRaw) {
				// The same & to § conversion as elsewhere, applied line by line, so a lore line
				// &7Fast becomes §7Fast.
				speedLoreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) speedLore).add(speedLoreLine);
			}
			strengthLore = new ArrayList();
			strengthLoreRaw = PluginMain.getInstance().getConfig().get("emblematy.sily.lore");
			for (Object loreEntry : (List) strengthLoreRaw) {
				strengthLoreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) strengthLore).add(strengthLoreLine);
			}
			protectionLore = new ArrayList();
			protectionLoreRaw = PluginMain.getInstance().getConfig().get("emblematy.odpornosci.lore");
			for (Object loreEntry : (List) protectionLoreRaw) {
				protectionLoreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) protectionLore).add(protectionLoreLine);
			}
			// All four lore lists are built first because the item list below needs every one of
			// them at once.
			insygniaLore = new ArrayList();
			insygniaLoreRaw = PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.lore");
			for (Object loreEntry : (List) insygniaLoreRaw) {
				insygniaLoreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) insygniaLore).add(insygniaLoreLine);
			}
			// Pick one of the four emblems at random
			randomItem = new ArrayList(Arrays.asList(new ItemStack[] {
					getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")), (List) insygniaLore)

					,
					getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.odpornosci.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.odpornosci.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")), (List) protectionLore)

					,
					getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.sily.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.sily.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")), (List) strengthLore)

					,
					getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.szybkosci.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.szybkosci.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")), (List) speedLore) }));
			// nextInt(4) gives 0 to 3 with equal odds, so each emblem drops one time in four;
			// index 0 is the insygnia-odrodzenia item, then odpornosci, sily and szybkosci. Only
			// the chosen item is used and the other three are discarded.
			randomItem = ((List) randomItem).get(ThreadLocalRandom.current().nextInt(((List) randomItem).size()));
			// checkEquals passes only for a real Boolean true, so a string "true" in the config
			// means no glow here, while the (Boolean) casts in the other handlers would throw on
			// it.
			if (checkEquals(PluginMain.getInstance().getConfig().get("emblematy.glowing"), true)) {
				((ItemStack) randomItem).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				// The glow is Unbreaking 1 hidden by HIDE_ENCHANTS, and the emblem then drops at
				// the entity's location. These steps must match onPluginEnable and onUseItem,
				// which compare the full ItemMeta, or a dropped emblem would never be recognised
				// when used.
				itemMeta = ((ItemStack) randomItem).getItemMeta();
				((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
				((ItemStack) randomItem).setItemMeta((ItemMeta) itemMeta);
			}
			((Entity) arguments.get(0)).getWorld().dropItemNaturally(((Entity) arguments.get(0)).getLocation(), (ItemStack) randomItem);
			return;
		}
	}

	/**
	 * Returns null for every name and argument list.
	 */
	public static Object function(String name, List arguments) throws Exception {
		return null;
	}

	/**
	 * Turns a value into a List: an existing List is returned as the same object, not copied;
	 * arrays and collections are copied into a new ArrayList; an Iterator is drained; any other
	 * object becomes a one-element list. onEnable uses it on the author list.
	 */
	public static List createList(Object obj) {
		if (obj instanceof List)
			return (List) obj;
		List list = new ArrayList();

		// Array reflection handles primitive arrays too, boxing each element, so int[] {1, 2}
		// becomes [1, 2] of Integer.
		if (obj.getClass().isArray()) {
			int length = Array.getLength(obj);
			for (int i = 0; i < length; i++)
				list.add(Array.get(obj, i));
			return list;
		}
		// An Iterator is consumed by forEachRemaining, so the caller cannot read it again
		// afterwards. A null obj never gets this far, because obj.getClass() above throws
		// NullPointerException first.
		if (obj instanceof Collection)
			list.addAll((Collection) obj);
		else if (obj instanceof Iterator)
			((Iterator) obj).forEachRemaining(list::add);
		else
			list.add(obj);
		return list;
	}

	/**
	 * Copies the resource with the same relative path from the jar root into the data folder,
	 * once. An existing file, even an empty or edited one, is left untouched.
	 */
	public static void createResourceFile(String pathname) {
		Path file = PluginMain.getInstance().getDataFolder().toPath().resolve(pathname);
		if (Files.notExists(file)) {
			try {
				try (InputStream inputStream = PluginMain.class.getResourceAsStream("/" + pathname)) {
					// Parent directories are created first because on a first run the data folder
					// itself may not exist yet; the call does nothing when they already do.
					Files.createDirectories(file.getParent());
					Files.copy(inputStream, file);
				}
			} catch (IOException e) {
				// Copy failures are only printed, so onEnable continues, and later loads of
				// players.yml see an empty configuration until a handler saves one.
				e.printStackTrace();
			}
		}
	}

	public static PluginMain getInstance() {
		return instance;
	}

	/**
	 * Set only by the update check in onEnable; null means the check failed or returned nothing,
	 * and onJoinSendNotices then sends no notice.
	 */
	public static Object latestVersion;

	/**
	 * On every join this seeds stats for unknown names and starts a task for that player that
	 * repeats while the player object stays online.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onJoinShowStats(PlayerJoinEvent event) throws Exception {
		Object playersConfig = null;
		// The top-level key is the player name, so a renamed account starts over with new stats
		// while the old entry stays in the file. All three stats get config.start-statistic-value,
		// stored as whatever type the config holds.
		if (YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(((CommandSender) event.getPlayer()).getName()) == null) {
			playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".protection", PluginMain.getInstance().getConfig().get("config.start-statistic-value"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".strength", PluginMain.getInstance().getConfig().get("config.start-statistic-value"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed", PluginMain.getInstance().getConfig().get("config.start-statistic-value"));
			((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
		}
		// Every second: cap speed, show the stats on the action bar and apply the walk speed
		new BukkitRunnable() {
			// Fields of the anonymous task, overwritten on each run; nothing in them is read by a
			// later run.
			Object taskPlayersConfig, taskActionBarRaw, taskStrengthReplaced, taskProtectionReplaced, taskSpeedReplaced;

			@Override
			public void run() {
				try {
					// Each join starts its own task, and a task ends itself once its own player
					// object is offline, so after a rejoin only the new task keeps repeating.
					if (!((OfflinePlayer) event.getPlayer()).isOnline()) {
						cancel();
					}
					// Speed is capped at 500 in the file, saved as a long, so an emblem that lifts
					// speed to 520 is written back as 500 on the next run. This keeps speed / 500
					// at most 1.0, the highest walk speed Bukkit accepts.
					if (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed")).doubleValue() > 500) {
						taskPlayersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
						((ConfigurationSection) taskPlayersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed", 500L);
						((FileConfiguration) taskPlayersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
					}
					// The action-bar text comes from messages.actionbar with %strength%,
					// %protection% and %speed% replaced in that order, each read fresh from
					// players.yml; a missing stat shows as null.
					taskActionBarRaw = PluginMain.getInstance().getConfig().get("messages.actionbar");
					taskStrengthReplaced = String.valueOf(taskActionBarRaw).replace(String.valueOf("%strength%"), String.valueOf(YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".strength")));
					taskProtectionReplaced = String.valueOf(taskStrengthReplaced).replace(String.valueOf("%protection%"), String.valueOf(YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".protection")));
					taskSpeedReplaced = String.valueOf(taskProtectionReplaced).replace(String.valueOf("%speed%"), String.valueOf(YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed")));
					// & is turned into § only after the stats are filled in, and fromLegacyText
					// then splits the § codes into coloured components for the action bar.
					event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(String.valueOf(taskSpeedReplaced).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"))));
					// Walk speed is speed / 500, so 100 gives 0.2, the normal walking speed, 250
					// gives 0.5 and 500 gives 1.0. The file is read again here, so a cap written
					// above already applies in this same run.
					event.getPlayer().setWalkSpeed((float) (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed")).doubleValue() / 500));
				} catch (Exception ex) {
					// A failed run is only printed and the task keeps its schedule: first run on
					// the next tick, then every 20 ticks.
					ex.printStackTrace();
				}
			}
		}.runTaskTimer(PluginMain.getInstance(), 0L, 20L);
	}

	/**
	 * On death: a chance to drop the configured item, then every stat loses 10, then the ban check
	 * runs on the saved values.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onDeath(PlayerDeathEvent event) throws Exception {
		Object loreRaw = null;
		Object itemMeta = null;
		Object playersConfig = null;
		Object item = null;
		Object lore = null;
		Object roll = null;
		Object loreLine = null;
		// The roll is 1 to 100 inclusive and the item drops when it is at most droppeditem.chance,
		// read as a percent: 25 drops on rolls 1 to 25, one death in four, while 0 never drops and
		// 100 always does.
		roll = (double) ThreadLocalRandom.current().nextInt(0, 100) + 1;
		if (((Number) roll).doubleValue() <= ((Number) PluginMain.getInstance().getConfig().get("droppeditem.chance")).doubleValue()) {
			lore = new ArrayList();
			loreRaw = PluginMain.getInstance().getConfig().get("droppeditem.lore");
			for (Object loreEntry : (List) loreRaw) {
				loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) lore).add(loreLine);
			}
			item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("droppeditem.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("droppeditem.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")), (List) lore);
			// The cast needs a real Boolean; a missing key gives null and unboxing throws, which
			// stops the handler before the stat loss below.
			if ((Boolean) PluginMain.getInstance().getConfig().get("droppeditem.glowing")) {
				((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				itemMeta = ((ItemStack) item).getItemMeta();
				((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
				((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
			}
			((Entity) event.getEntity()).getWorld().dropItemNaturally(((Entity) event.getEntity()).getLocation(), (ItemStack) item);
		}
		// Each stat is read fresh, lowered by 10, floored and stored as a long: 15 becomes 5, 7
		// becomes -3 and 12.5 becomes 2. The stat keys must exist, since a null read throws on the
		// Number cast; onJoinShowStats seeds them at join.
		playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
		((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection", (long) Math.floor(
				((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection")).doubleValue() - 10));
		((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".strength", (long) Math.floor(
				((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".strength")).doubleValue() - 10));
		((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".speed", (long) Math.floor(
				((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".speed")).doubleValue() - 10));
		((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
		// The ban check reads the stats just saved, in the order speed, protection, strength. Only
		// the first stat found at 0 or below acts, and then all three are reset together.
		if (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".speed")).doubleValue() <= 0) {
			// With config.ban-system.use-ban-command true, the console runs config.ban-command
			// with %player% replaced by the dead player's name. Otherwise a name ban is added
			// directly and the player is kicked.
			if (checkEquals(PluginMain.getInstance().getConfig().get("config.ban-system.use-ban-command"), true))
				Bukkit.dispatchCommand((CommandSender) Bukkit.getConsoleSender(), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-command")).replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName())));
			else {
				// Expiry is now plus minecraft-ban.time seconds, so 3600 bans for one hour. The
				// value must load as an Integer; the cast throws for a decimal or a number too
				// large for int.
				Date banExpiry = new Date(System.currentTimeMillis() + 1000L * ((Integer) PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time")));
				// The reason turns & into §, %nl% into a line break, %player% into the name and
				// %time% into the raw seconds value, so %time% shows 3600 rather than an hour. The
				// last argument is the source recorded with the ban.
				Bukkit.getBanList(BanList.Type.NAME).addBan(((CommandSender) event.getEntity()).getName(),
						String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.reason")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"))
								.replace(String.valueOf("%nl%"), String.valueOf('\n'))
								.replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName()))
								.replace(String.valueOf("%time%"), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time"))),
						banExpiry, "§cDropSMP-Plugin§r");
				((Player) event.getEntity()).kickPlayer(String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.reason")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"))
								.replace(String.valueOf("%nl%"), String.valueOf('\n'))
								.replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName()))
								.replace(String.valueOf("%time%"), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time"))));
			}
			// After either kind of ban all three stats are set to config.after-ban-statistic and
			// saved, so the player comes back with these values when the ban ends.
			playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".strength", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".speed", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
		} else if (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection")).doubleValue() <= 0) {
			// This branch runs only when speed is above 0 and protection is at or below 0; its
			// steps are the same as in the speed branch.
			if (checkEquals(PluginMain.getInstance().getConfig().get("config.ban-system.use-ban-command"), true))
				Bukkit.dispatchCommand((CommandSender) Bukkit.getConsoleSender(), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-command")).replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName())));
			else {
				Date banExpiry = new Date(System.currentTimeMillis() + 1000L * ((Integer) PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time")));
				Bukkit.getBanList(BanList.Type.NAME).addBan(((CommandSender) event.getEntity()).getName(),
						String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.reason")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"))
								.replace(String.valueOf("%nl%"), String.valueOf('\n'))
								.replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName()))
								.replace(String.valueOf("%time%"), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time"))),
						banExpiry, "§cDropSMP-Plugin§r");
				((Player) event.getEntity()).kickPlayer(String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.reason")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"))
								.replace(String.valueOf("%nl%"), String.valueOf('\n'))
								.replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName()))
								.replace(String.valueOf("%time%"), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time"))));
			}
			playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".strength", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".speed", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
		} else if (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".strength")).doubleValue() <= 0) {
			// Reached only when speed and protection are both above 0 and strength is at or below
			// 0, e.g. after a death leaves speed 40, protection 20 and strength 0.
			if (checkEquals(PluginMain.getInstance().getConfig().get("config.ban-system.use-ban-command"), true))
				Bukkit.dispatchCommand((CommandSender) Bukkit.getConsoleSender(), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-command")).replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName())));
			else {
				Date banExpiry = new Date(System.currentTimeMillis() + 1000L * ((Integer) PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time")));
				Bukkit.getBanList(BanList.Type.NAME).addBan(((CommandSender) event.getEntity()).getName(),
						String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.reason")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"))
								.replace(String.valueOf("%nl%"), String.valueOf('\n'))
								.replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName()))
								.replace(String.valueOf("%time%"), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time"))),
						banExpiry, "§cDropSMP-Plugin§r");
				((Player) event.getEntity()).kickPlayer(String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.reason")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"))
								.replace(String.valueOf("%nl%"), String.valueOf('\n'))
								.replace(String.valueOf("%player%"), String.valueOf(((CommandSender) event.getEntity()).getName()))
								.replace(String.valueOf("%time%"), String.valueOf(PluginMain.getInstance().getConfig().get("config.ban-system.minecraft-ban.time"))));
			}
			playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".strength", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".speed", PluginMain.getInstance().getConfig().get("config.after-ban-statistic"));
			((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
		}
	}

	// Scales damage by the attacker's strength and the victim's protection, both in percent
	@EventHandler(priority = EventPriority.NORMAL)
	public void onDamage(EntityDamageByEntityEvent event) throws Exception {
		// Any entity's name is looked up, so a mob with no entry skips its side of the formula.
		// Strength multiplies the damage and protection divides it, both read as percent. Base
		// damage 6 with strength 120 and protection 150 gives 6 * 1.2 / 1.5 = 4.8. With no
		// attacker entry only protection applies, so protection 200 halves the damage. With
		// neither entry the damage is left unchanged.
		if (YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getDamager()).getName()) + ".strength") == null) {
			// Each lookup reloads players.yml, so one hit can read the file up to four times. A
			// mob is looked up under its own getName value, which usually has no entry. In this
			// branch only the victim's protection applies: protection 50 doubles a 6-damage hit to
			// 12.
			if (YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection") != null)
				event.setDamage(event.getDamage() / (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection"))
						.doubleValue() / 100));
		} else if (YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection") == null)
			event.setDamage(event.getDamage() * (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getDamager()).getName()) + ".strength"))
					.doubleValue() / 100));
		else
			event.setDamage(event.getDamage() * (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getDamager()).getName()) + ".strength"))
					.doubleValue() / 100) / (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getEntity()).getName()) + ".protection"))
							.doubleValue() / 100));
	}

	/**
	 * Handles main-hand interactions with an item. Five templates are rebuilt from the config on
	 * each click and checked in order: insygnia-odrodzenia, droppeditem, odpornosci, sily,
	 * szybkosci. A held item matches when its type and full ItemMeta are equal; a match cancels
	 * the event for any action, but only a right click on air or a block has an effect.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onUseItem(PlayerInteractEvent event) throws Exception {
		Object loreRaw = null;
		Object playersConfig = null;
		Object item = null;
		Object lore = null;
		Object loreLine = null;
		Object itemMeta = null;
		// Off-hand events are skipped so one click is handled once, not once per hand. An air
		// material means the hand is empty, and skipping it keeps event.getItem() non-null below.
		if (checkEquals(event.getHand(), EquipmentSlot.HAND) && !event.getMaterial().isAir()) {
			lore = new ArrayList();
			loreRaw = PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.lore");
			for (Object loreEntry : (List) loreRaw) {
				loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) lore).add(loreLine);
			}
			item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.name"))
					.replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")), (List) lore);
			if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
				((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				itemMeta = ((ItemStack) item).getItemMeta();
				((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
				((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
			}
			// Equal ItemMeta means the same name, lore, glow enchantment and flags, so a renamed
			// copy, or one made before a config edit, no longer matches. Building the templates
			// here on each click, not reading the static ones, makes a config reload take effect
			// at once.
			if (checkEquals(((ItemStack) item).getType(), event.getItem().getType()) && checkEquals(((ItemStack) item).getItemMeta(), event.getItem().getItemMeta())) {
				// Cancelling stops the held item's normal use, such as placing it as a block, and
				// this happens for left clicks as well.
				event.setCancelled(true);
				if (checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR) || checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)) {
					// The insygnia sets all three stats to restart-to-value with no limit check,
					// whether that raises or lowers them.
					playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
					((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".protection",
							PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.restart-to-value"));
					((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".strength",
							PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.restart-to-value"));
					((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed",
							PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.restart-to-value"));
					((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
					((CommandSender) event.getPlayer())
							.sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.open-message"))
									.replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
					((ItemStack) item).setAmount(1);
					// The amount is set to 1 first so removeItem takes exactly one matching item,
					// which may come from any slot holding an equal stack, not only the hand.
					event.getPlayer().getInventory().removeItem((ItemStack) item);
				}
			}
			// The template variables are reused, so each block below overwrites lore and item left
			// by the previous check.
			lore = new ArrayList();
			loreRaw = PluginMain.getInstance().getConfig().get("droppeditem.lore");
			for (Object loreEntry : (List) loreRaw) {
				loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) lore).add(loreLine);
			}
			item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("droppeditem.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("droppeditem.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
					(List) lore);
			if ((Boolean) PluginMain.getInstance().getConfig().get("droppeditem.glowing")) {
				((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				itemMeta = ((ItemStack) item).getItemMeta();
				((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
				((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
			}
			if (checkEquals(((ItemStack) item).getType(), event.getItem().getType()) && checkEquals(((ItemStack) item).getItemMeta(), event.getItem().getItemMeta())) {
				event.setCancelled(true);
				if (checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR) || checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)) {
					// procedure receives the player as its entity, so the random emblem drops at
					// the player's position; an error thrown there stops this handler before the
					// message and the removal.
					procedure("droppoclick", new ArrayList(Arrays.asList(new Player[] { event.getPlayer() })));
					((CommandSender) event.getPlayer()).sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("messages.dropopen")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
					((ItemStack) item).setAmount(1);
					event.getPlayer().getInventory().removeItem((ItemStack) item);
				}
			}
			lore = new ArrayList();
			loreRaw = PluginMain.getInstance().getConfig().get("emblematy.odpornosci.lore");
			for (Object loreEntry : (List) loreRaw) {
				loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) lore).add(loreLine);
			}
			item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.odpornosci.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.odpornosci.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
					(List) lore);
			if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
				((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				itemMeta = ((ItemStack) item).getItemMeta();
				((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
				((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
			}
			if (checkEquals(((ItemStack) item).getType(), event.getItem().getType()) && checkEquals(((ItemStack) item).getItemMeta(), event.getItem().getItemMeta())) {
				event.setCancelled(true);
				if (checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR) || checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)) {
					// The limit test uses the current value, so the last addition can pass the
					// limit: protection 140 with limit 150 and add-value 20 becomes 160. At or
					// above the limit only messages.limit-getted is sent and the emblem is kept.
					// Limit and add-value are floored, so 150.9 acts as 150.
					if (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".protection")).doubleValue() < (long) Math
							.floor(((Number) PluginMain.getInstance().getConfig().get("config.protection-limit")).doubleValue())) {
						playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
						((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".protection", (long) Math.floor(
								((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".protection")).doubleValue()
										+ (long) Math.floor(((Number) PluginMain.getInstance().getConfig().get("emblematy.odpornosci.add-value")).doubleValue())));
						((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
						((CommandSender) event.getPlayer())
								.sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.odpornosci.open-message"))
										.replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
						((ItemStack) item).setAmount(1);
						event.getPlayer().getInventory().removeItem((ItemStack) item);
					} else
						((CommandSender) event.getPlayer()).sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("messages.limit-getted")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
				}
			}
			lore = new ArrayList();
			loreRaw = PluginMain.getInstance().getConfig().get("emblematy.sily.lore");
			for (Object loreEntry : (List) loreRaw) {
				loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) lore).add(loreLine);
			}
			item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.sily.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.sily.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
					(List) lore);
			if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
				((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				itemMeta = ((ItemStack) item).getItemMeta();
				((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
				((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
			}
			if (checkEquals(((ItemStack) item).getType(), event.getItem().getType()) && checkEquals(((ItemStack) item).getItemMeta(), event.getItem().getItemMeta())) {
				event.setCancelled(true);
				if (checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR) || checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)) {
					// The same rule for strength against config.strength-limit and
					// emblematy.sily.add-value; strength 95 with limit 100 and add-value 10
					// becomes 105.
					if (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".strength")).doubleValue() < (long) Math
							.floor(((Number) PluginMain.getInstance().getConfig().get("config.strength-limit")).doubleValue())) {
						playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
						((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".strength", (long) Math.floor(
								((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".strength")).doubleValue()
										+ (long) Math.floor(((Number) PluginMain.getInstance().getConfig().get("emblematy.sily.add-value")).doubleValue())));
						((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
						((CommandSender) event.getPlayer())
								.sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.sily.open-message")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
						((ItemStack) item).setAmount(1);
						event.getPlayer().getInventory().removeItem((ItemStack) item);
					} else
						((CommandSender) event.getPlayer()).sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("messages.limit-getted")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
				}
			}
			lore = new ArrayList();
			loreRaw = PluginMain.getInstance().getConfig().get("emblematy.szybkosci.lore");
			for (Object loreEntry : (List) loreRaw) {
				loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
				((List) lore).add(loreLine);
			}
			item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.szybkosci.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.szybkosci.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
					(List) lore);
			if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
				((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				itemMeta = ((ItemStack) item).getItemMeta();
				((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
				((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
			}
			if (checkEquals(((ItemStack) item).getType(), event.getItem().getType()) && checkEquals(((ItemStack) item).getItemMeta(), event.getItem().getItemMeta())) {
				event.setCancelled(true);
				if (checkEquals(event.getAction(), Action.RIGHT_CLICK_AIR) || checkEquals(event.getAction(), Action.RIGHT_CLICK_BLOCK)) {
					// The same rule for speed, but the join task caps the stored value at 500 on
					// its next run, so any speed above 500 reached here lasts at most until then.
					if (((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed")).doubleValue() < (long) Math
							.floor(((Number) PluginMain.getInstance().getConfig().get("config.speed-limit")).doubleValue())) {
						playersConfig = YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
						((ConfigurationSection) playersConfig).set(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed", (long) Math.floor(
								((Number) YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) event.getPlayer()).getName()) + ".speed")).doubleValue()
										+ (long) Math.floor(((Number) PluginMain.getInstance().getConfig().get("emblematy.szybkosci.add-value")).doubleValue())));
						((FileConfiguration) playersConfig).save(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml"));
						((CommandSender) event.getPlayer())
								.sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.szybkosci.open-message"))
										.replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
						((ItemStack) item).setAmount(1);
						event.getPlayer().getInventory().removeItem((ItemStack) item);
					} else
						((CommandSender) event.getPlayer()).sendMessage(String.valueOf(PluginMain.getInstance().getConfig().get("messages.limit-getted")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")));
				}
			}
		}
	}

	/**
	 * Two delayed join messages: an update notice for permitted players and a greeting for one
	 * fixed player name.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onJoinSendNotices(PlayerJoinEvent event) throws Exception {
		// The notice needs the option on and a fetched version that differs from the running one.
		// With no fetched version there is no notice.
		if (checkEquals(PluginMain.getInstance().getConfig().get("config.update-info-to-op"), true) && latestVersion != null
				&& !checkEquals(latestVersion, PluginMain.getInstance().getDescription().getVersion())) {
			// Either the dropsmp.newversioninfo permission or operator status is enough.
			if (((Permissible) event.getPlayer()).hasPermission("dropsmp.newversioninfo") || ((ServerOperator) event.getPlayer()).isOp()) {
				// Sent 20 ticks after the join through the player object captured from the event.
				new BukkitRunnable() {
					public void run() {
						try {
							((CommandSender) event.getPlayer()).sendMessage("§7Plugin §c" + PluginMain.getInstance().getDescription().getName() + "-" + PluginMain.getInstance().getDescription().getVersion() + " §7posiada nową wersje§8: §c" + String.valueOf(latestVersion)

									+ String.valueOf('\n')

									+ "§7Pobierzesz ją tutaj§8: §9" + "https://www.spigotmc.org/resources/104370/");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

				}.runTaskLater(PluginMain.getInstance(), 20);
			}
		}
		// Compared by exact, case-sensitive name; that player gets an ender-dragon sound at volume
		// 100 and pitch 1 and a greeting, both after 20 ticks.
		if (checkEquals(((CommandSender) event.getPlayer()).getName(), "ExampleAuthor")) {
			new BukkitRunnable() {
				public void run() {
					try {
						event.getPlayer().playSound((Entity) event.getPlayer(), Sound.ENTITY_ENDER_DRAGON_AMBIENT, 100, 1);
						((CommandSender) event.getPlayer())
								.sendMessage(" §8» §7Witaj autorze... Ten serwer używa twojego pluginu! §8(§C" + PluginMain.getInstance().getDescription().getName() + "-"
										+ PluginMain.getInstance().getDescription().getVersion() + "§8)");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}.runTaskLater(PluginMain.getInstance(), 20);
		}
	}

	/**
	 * These are the templates the inventory handlers compare against. They are set by onPluginEnable and
	 * are null until it first runs.
	 */
	public static Object droppedItem;
	public static Object rebirthInsignia;
	public static Object protectionEmblem;
	public static Object strengthEmblem;
	public static Object speedEmblem;

	/**
	 * Cancels two kinds of click for the five templates: a shift-click move of a matching item,
	 * and a click in a workbench while a matching item is on the cursor. Matching compares only
	 * ItemMeta, not material. onPluginEnable must have set the templates first, since each check
	 * calls getItemMeta on them.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onInventoryClick(InventoryClickEvent event) throws Exception {
		// A click outside the inventory window has no clicked inventory and is ignored.
		if (event.getClickedInventory() != null && event.getCursor() != null && (event.getClickedInventory().getType() != null || event.getCursor().getItemMeta() != null)) {
			// MOVE_TO_OTHER_INVENTORY is the shift-click move, so a template cannot be shifted
			// between the player's inventory and an open container.
			if (checkEquals(event.getAction(), InventoryAction.MOVE_TO_OTHER_INVENTORY) && checkEquals(event.getCurrentItem().getItemMeta(), ((ItemStack) droppedItem).getItemMeta())) {
				event.setCancelled(true);
			}
			// The cursor is checked, not the clicked slot, so putting a template into any
			// workbench slot is cancelled and templates cannot be used in crafting there.
			if (checkEquals(event.getClickedInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getCursor().getItemMeta(), ((ItemStack) droppedItem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getAction(), InventoryAction.MOVE_TO_OTHER_INVENTORY) && checkEquals(event.getCurrentItem().getItemMeta(), ((ItemStack) rebirthInsignia).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getClickedInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getCursor().getItemMeta(), ((ItemStack) rebirthInsignia).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getAction(), InventoryAction.MOVE_TO_OTHER_INVENTORY) && checkEquals(event.getCurrentItem().getItemMeta(), ((ItemStack) protectionEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getClickedInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getCursor().getItemMeta(), ((ItemStack) protectionEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getAction(), InventoryAction.MOVE_TO_OTHER_INVENTORY) && checkEquals(event.getCurrentItem().getItemMeta(), ((ItemStack) strengthEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getClickedInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getCursor().getItemMeta(), ((ItemStack) strengthEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getAction(), InventoryAction.MOVE_TO_OTHER_INVENTORY) && checkEquals(event.getCurrentItem().getItemMeta(), ((ItemStack) speedEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getClickedInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getCursor().getItemMeta(), ((ItemStack) speedEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Runs for every plugin that enables after registration, including this one, and on the reload
	 * command. Each run rebuilds the five templates from the current config.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPluginEnable(PluginEnableEvent event) throws Exception {
		Object loreRaw = null;
		Object item = null;
		Object lore = null;
		Object loreLine = null;
		Object itemMeta = null;
		// The plugin is compared by reference, so enable events from other plugins skip Metrics
		// but still rebuild the templates below.
		if (event.getPlugin() == PluginMain.getInstance())
			new Metrics(PluginMain.getInstance(), 0 /* bStats plugin id */);
		// Each template is built by the same steps as in onUseItem and procedure: lore with &
		// turned into §, material and name from the config, and the glow when its flag is true. If
		// these ever differ, the click and drag checks stop matching real items.
		lore = new ArrayList();
		loreRaw = PluginMain.getInstance().getConfig().get("droppeditem.lore");
		for (Object loreEntry : (List) loreRaw) {
			loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
			((List) lore).add(loreLine);
		}
		item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("droppeditem.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("droppeditem.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
				(List) lore);
		if ((Boolean) PluginMain.getInstance().getConfig().get("droppeditem.glowing")) {
			((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			itemMeta = ((ItemStack) item).getItemMeta();
			((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
			((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
		}
		// Assigned after the glow so the stored template carries the final meta; each later
		// assignment replaces one template, so a failure partway leaves the later ones as they
		// were.
		droppedItem = item;
		lore = new ArrayList();
		loreRaw = PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.lore");
		for (Object loreEntry : (List) loreRaw) {
			loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
			((List) lore).add(loreLine);
		}
		item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.insygnia-odrodzenia.name"))
				.replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")), (List) lore);
		// The four emblems share emblematy.glowing, while the drop item uses droppeditem.glowing.
		if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
			((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			itemMeta = ((ItemStack) item).getItemMeta();
			((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
			((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
		}
		rebirthInsignia = item;
		lore = new ArrayList();
		loreRaw = PluginMain.getInstance().getConfig().get("emblematy.odpornosci.lore");
		for (Object loreEntry : (List) loreRaw) {
			loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
			((List) lore).add(loreLine);
		}
		item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.odpornosci.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.odpornosci.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
				(List) lore);
		if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
			((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			itemMeta = ((ItemStack) item).getItemMeta();
			((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
			((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
		}
		protectionEmblem = item;
		lore = new ArrayList();
		loreRaw = PluginMain.getInstance().getConfig().get("emblematy.sily.lore");
		for (Object loreEntry : (List) loreRaw) {
			loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
			((List) lore).add(loreLine);
		}
		item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.sily.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.sily.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
				(List) lore);
		if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
			((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			itemMeta = ((ItemStack) item).getItemMeta();
			((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
			((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
		}
		strengthEmblem = item;
		lore = new ArrayList();
		loreRaw = PluginMain.getInstance().getConfig().get("emblematy.szybkosci.lore");
		for (Object loreEntry : (List) loreRaw) {
			loreLine = String.valueOf(loreEntry).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§"));
			((List) lore).add(loreLine);
		}
		item = getNamedItemWithLore(Material.getMaterial(String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.szybkosci.material"))), String.valueOf(PluginMain.getInstance().getConfig().get("emblematy.szybkosci.name")).replace(String.valueOf(ChatColor.translateAlternateColorCodes('&', "&")), String.valueOf("§")),
				(List) lore);
		if ((Boolean) PluginMain.getInstance().getConfig().get("emblematy.glowing")) {
			((ItemStack) item).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			itemMeta = ((ItemStack) item).getItemMeta();
			((ItemMeta) itemMeta).addItemFlags(ItemFlag.HIDE_ENCHANTS);
			((ItemStack) item).setItemMeta((ItemMeta) itemMeta);
		}
		speedEmblem = item;
	}

	/**
	 * Cancels a drag with a template on the cursor when the top inventory of the view is a
	 * workbench, including a drag over only the player's own slots while a workbench is open.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onInventoryDrag(InventoryDragEvent event) throws Exception {
		if (event.getOldCursor() != null || event.getInventory() != null || event.getInventory().getType() != null || event.getOldCursor().getItemMeta() != null) {
			// getOldCursor is the stack held before the drag spread it, so the check sees the
			// whole template's meta.
			if (checkEquals(event.getInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getOldCursor().getItemMeta(), ((ItemStack) droppedItem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getOldCursor().getItemMeta(), ((ItemStack) rebirthInsignia).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getOldCursor().getItemMeta(), ((ItemStack) protectionEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getOldCursor().getItemMeta(), ((ItemStack) strengthEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
			if (checkEquals(event.getInventory().getType(), InventoryType.WORKBENCH) && checkEquals(event.getOldCursor().getItemMeta(), ((ItemStack) speedEmblem).getItemMeta())) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Registers strength, protection and speed placeholders; each lookup reads players.yml again
	 * for the requesting player's name and returns the stored value as text, or the text null when
	 * there is no entry.
	 */
	public static void registerPlaceholders() {
		PapiHook papiHook = new PapiHook();
		papiHook.registerPlaceholder("strength", placeholderPlayer -> {
			try {
				return String.valueOf(YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) placeholderPlayer).getName()) + ".strength"));
			} catch (Exception e) {
				// On an error the placeholder returns null instead of text.
				e.printStackTrace();
				return null;
			}
		});
		papiHook.registerPlaceholder("protection", placeholderPlayer -> {
			try {
				return String.valueOf(YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) placeholderPlayer).getName()) + ".protection"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		});
		papiHook.registerPlaceholder("speed", placeholderPlayer -> {
			try {
				return String.valueOf(YamlConfiguration.loadConfiguration(new File(String.valueOf(PluginMain.getInstance().getDataFolder()), "players.yml")).get(String.valueOf(((CommandSender) placeholderPlayer).getName()) + ".speed"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		});
	}

	/**
	 * Builds a one-item stack of the material with the given display name and lore.
	 * Material.getMaterial needs the exact enum name, such as DIAMOND, and returns null for
	 * anything else.
	 */
	public static ItemStack getNamedItemWithLore(Material material, String name, List<String> lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta itemMeta = item.getItemMeta();
		// Some materials, such as AIR, have no ItemMeta; then the stack is returned without name
		// or lore.
		if (itemMeta != null) {
			itemMeta.setDisplayName(name);
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
		}
		return item;
	}

	/**
	 * Two numbers compare by double value, so Integer 1, Long 1L and Double 1.0 are equal, which
	 * lets config integers match stats saved as long. A null on either side gives false, even when
	 * both are null. Anything else uses equals, so Boolean true does not equal the string true.
	 */
	public static boolean checkEquals(Object o1, Object o2) {
		if (o1 != null && o2 != null)
			return o1 instanceof Number && o2 instanceof Number ? ((Number) o1).doubleValue() == ((Number) o2).doubleValue() : o1.equals(o2);
		return false;
	}

}
