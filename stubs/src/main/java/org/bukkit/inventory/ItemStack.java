// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount = 1;
	private Meta meta = new Meta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the meta, null for AIR, which has none. */
	public ItemMeta getItemMeta() {
		return type.isAir() ? null : meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	/** Enchantments are kept in the meta, as on a server. */
	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		meta.enchantments.put(enchantment, level);
	}

	// The server's item meta: two are equal when name, lore, enchantments and flags are.
	private static final class Meta implements ItemMeta {

		private String displayName;
		private List<String> lore;
		private final Map<Enchantment, Integer> enchantments = new HashMap<>();
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		public void setDisplayName(String name) {
			displayName = name;
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		public void addItemFlags(ItemFlag... itemFlags) {
			flags.addAll(Arrays.asList(itemFlags));
		}

		private Meta copy() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.setLore(lore);
			copy.enchantments.putAll(enchantments);
			copy.flags.addAll(flags);
			return copy;
		}

		public boolean equals(Object other) {
			return other instanceof Meta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && enchantments.equals(meta.enchantments) && flags.equals(meta.flags);
		}

		public int hashCode() {
			return Objects.hash(displayName, lore, enchantments, flags);
		}
	}
}
