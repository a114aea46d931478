// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.inventory.InventoryHolder;

public interface Player extends Entity, OfflinePlayer, InventoryHolder {
	Spigot spigot();

	void setWalkSpeed(float value);

	void kickPlayer(String message);

	void playSound(Entity entity, Sound sound, float volume, float pitch);

	class Spigot {
		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
