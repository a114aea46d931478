// Stand-in for a Bukkit/Spigot server, which can't be had here (see README): it does the server's part
// of what the plugin calls, and no more.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * One server in one object: it loads and enables plugins, passes events to their listeners, dispatches
 * commands, runs scheduled tasks tick by tick, keeps a name ban list and is its own console.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, BanList, ConsoleCommandSender {

	private static final Logger LOGGER = Logger.getLogger("Server");

	public final File pluginsFolder;
	public final StandInWorld world = new StandInWorld();
	public final Map<String, Plugin> plugins = new LinkedHashMap<>();
	/** What the console was sent, and the console commands that no plugin declares. */
	public final List<String> console = new ArrayList<>(), dispatched = new ArrayList<>();
	public final Map<String, Ban> bans = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	public record Ban(String target, String reason, Date expires, String source) implements BanEntry {
	}

	public StandInServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	/** Loads the plugin in the jar, or on the classpath when jar is null, by its plugin.yml, and enables it. */
	public Plugin load(File jar) throws Exception {
		// Like a server's plugin class loader, a jar's loader reads resources from the jar alone.
		ClassLoader loader = jar == null ? getClass().getClassLoader() : new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()) {
			public URL getResource(String name) {
				return findResource(name);
			}
		};
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		return enable((JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance(), description);
	}

	/** Gives the plugin its data folder plugins/<name>/, calls onEnable, then tells the listeners. */
	public <T extends JavaPlugin> T enable(T plugin, PluginDescriptionFile description) {
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
		callEvent(new PluginEnableEvent(plugin));
		return plugin;
	}

	public StandInPlayer join(String name, boolean op) {
		StandInPlayer player = new StandInPlayer(name, op, world);
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Calls each @EventHandler method that takes this event; one that throws is logged and the rest still run. */
	public <T extends Event> T callEvent(T event) {
		for (Listener listener : new ArrayList<>(listeners))
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						LOGGER.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + method, e instanceof InvocationTargetException ? e.getCause() : e);
					}
		return event;
	}

	/** Runs the given number of ticks; each runs the tasks that are due, logging any that throws. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks))
				if (!task.cancelled && task.nextRun <= currentTick) {
					if (task.period > 0)
						task.nextRun += task.period;
					else
						task.cancelled = true;
					try {
						task.runnable.run();
					} catch (Throwable e) {
						LOGGER.log(Level.WARNING, "A task threw", e);
					}
				}
			tasks.removeIf(task -> task.cancelled);
		}
	}

	private static final class Task implements BukkitTask {
		private final Runnable runnable;
		private final long period;
		private long nextRun;
		private boolean cancelled;

		private Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}

		public void cancel() {
			cancelled = true;
		}
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskTimer(plugin, task, 0, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, currentTick + Math.max(delay, 0), period);
		tasks.add(task);
		return task;
	}

	/** A command that a plugin's plugin.yml declares goes to its onCommand; any other is recorded. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (Plugin plugin : plugins.values())
			if (plugin.getDescription().getCommands().containsKey(words[0]))
				return ((JavaPlugin) plugin).onCommand(sender, new Command(words[0]) {
				}, words[0], Arrays.copyOfRange(words, 1, words.length));
		dispatched.add(commandLine);
		return false;
	}

	public BanEntry addBan(String target, String reason, Date expires, String source) {
		Ban ban = new Ban(target, reason, expires, source);
		bans.put(target, ban);
		return ban;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public BanList getBanList(BanList.Type type) {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public void sendMessage(String message) {
		console.add(message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public boolean isOp() {
		return true;
	}
}
