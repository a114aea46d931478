// Stand-in for a player on a server, which can't be had here (see README): it keeps what reaches the player.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class StandInPlayer implements Player {

	private final String name;
	private final World world;
	private final Location location;
	public boolean op, online = true;
	public final Set<String> permissions = new HashSet<>();
	public final StandInInventory inventory = new StandInInventory(InventoryType.PLAYER);
	public final List<String> messages = new ArrayList<>(), actionBars = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	public float walkSpeed = 0.2f;
	public String kickMessage;

	public StandInPlayer(String name, boolean op, World world) {
		this.name = name;
		this.op = op;
		this.world = world;
		this.location = new Location(world, 0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Only names added to permissions count, op or not; on Bukkit, an op also has any permission
	 * that is not set or registered otherwise.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOnline() {
		return online;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public StandInInventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public Player.Spigot spigot() {
		return new Player.Spigot() {
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				(position == ChatMessageType.ACTION_BAR ? actionBars : messages).add(TextComponent.toLegacyText(components));
			}
		};
	}

	public void setWalkSpeed(float value) {
		walkSpeed = value;
	}

	public void kickPlayer(String message) {
		kickMessage = message;
		online = false;
	}

	/**
	 * Only the sound is kept; volume and pitch are dropped.
	 */
	public void playSound(Entity entity, Sound sound, float volume, float pitch) {
		sounds.add(sound);
	}
}
