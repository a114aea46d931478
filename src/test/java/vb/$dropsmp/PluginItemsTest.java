/*
 * Tests the five plugin items built on enable: what happens when one is used in a hand through a
 * PlayerInteractEvent, and how they are kept out of crafting through inventory click and drag
 * events. Each test first joins Steve. The use helper puts the stack into his inventory before
 * firing the event, so an item that is used up can be seen leaving it. Stacks are made with copy
 * from the static templates in PluginMain. A copy given another display name is not treated as a
 * plugin item.
 */
package vb.$dropsmp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInInventory;
import standin.StandInPlayer;

class PluginItemsTest extends ServerTest {

	/**
	 * Set anew for each test by join; the player that use and the direct events act for.
	 */
	StandInPlayer steve;

	@BeforeEach
	void join() {
		steve = server.join("Steve", false);
	}

	/** Right-clicks with the stack in the main hand, which is also in the player's inventory. */
	PlayerInteractEvent use(ItemStack stack, Action action, EquipmentSlot hand) {
		// A null hand is passed to the event but never added, which keeps the inventory count in
		// the empty-hand test at three.
		if (stack != null)
			steve.inventory.items.add(stack);
		// Returns the fired event so callers can check whether the plugin cancelled it.
		return server.callEvent(new PlayerInteractEvent(steve, action, stack, hand));
	}

	@Test
	void enableBuildsTheFiveItemsFromTheConfigAndStartsMetrics() {
		// The expected emblem is a named diamond with lore, unbreaking level 1 and its
		// enchantments hidden. It is compared by meta only.
		ItemStack expected = PluginMain.getNamedItemWithLore(Material.DIAMOND, "§9Emblemat Odporności", List.of("§7Zwiększa odporność"));
		expected.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		ItemMeta meta = expected.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		assertEquals(meta, ((ItemStack) PluginMain.protectionEmblem).getItemMeta());
		assertEquals(Material.NETHER_STAR, ((ItemStack) PluginMain.droppedItem).getType());
		assertEquals(Material.TOTEM_OF_UNDYING, ((ItemStack) PluginMain.rebirthInsignia).getType());
		assertEquals(Material.BLAZE_POWDER, ((ItemStack) PluginMain.strengthEmblem).getType());
		assertEquals(Material.SUGAR, ((ItemStack) PluginMain.speedEmblem).getType());
		// The bStats config file shows that metrics were started during enable.
		assertTrue(new File(folder.toFile(), "bStats/config.yml").isFile());
	}

	@Test
	void theRebirthInsigniaResetsTheStats() throws Exception {
		setStats("Steve", 40, 50, 60);
		// A stack of two shows that one item is taken per use, not the whole stack.
		ItemStack insignia = copy(PluginMain.rebirthInsignia, 2);
		assertTrue(use(insignia, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND).isCancelled());
		assertEquals(100, stat("Steve", "protection"));
		assertEquals(100, stat("Steve", "speed"));
		assertEquals(List.of("§aTwoje statystyki zostały przywrócone!"), steve.messages);
		assertEquals(1, insignia.getAmount());
	}

	@Test
	void theDroppedItemOpensIntoAnEmblemOnTheGround() {
		// With a stack of one, using it removes the stack from the inventory entirely.
		ItemStack dropped = copy(PluginMain.droppedItem, 1);
		use(dropped, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.HAND);
		assertTrue(steve.inventory.items.isEmpty());
		assertEquals(List.of("§aOtworzyłeś drop i wypadł z niego emblemat!"), steve.messages);
		assertEquals(1, server.world.dropped.size());
		ItemMeta emblem = server.world.dropped.get(0).stack().getItemMeta();
		// The drop is chosen at random from the insignia and the three emblems, so any of their
		// metas is accepted.
		assertTrue(List.of(PluginMain.rebirthInsignia, PluginMain.protectionEmblem, PluginMain.strengthEmblem, PluginMain.speedEmblem).stream().anyMatch(item -> ((ItemStack) item).getItemMeta().equals(emblem)));
	}

	@Test
	void anEmblemRaisesItsStatUpToTheLimit() throws Exception {
		// Strength 195 gains the full 10 and reaches 205 without being clipped. At 205 the next
		// use is refused, and protection is untouched.
		setStats("Steve", 100, 195, 100);
		ItemStack emblem = copy(PluginMain.strengthEmblem, 2);
		use(emblem, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
		assertEquals(205, stat("Steve", "strength"));
		assertEquals(100, stat("Steve", "protection"));
		assertEquals(1, emblem.getAmount());
		// At the limit the item stays.
		assertTrue(server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, emblem, EquipmentSlot.HAND)).isCancelled());
		assertEquals(205, stat("Steve", "strength"));
		assertEquals(1, emblem.getAmount());
		assertEquals(List.of("§aTwoja siła wzrosła!", "§cOsiągnąłeś już limit tej statystyki!"), steve.messages);
		// A left click is cancelled but uses nothing.
		ItemStack speed = copy(PluginMain.speedEmblem, 1);
		assertTrue(use(speed, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND).isCancelled());
		assertEquals(100, stat("Steve", "speed"));
	}

	@Test
	void otherItemsTheOffHandAndAnEmptyHandChangeNothing() {
		ItemStack stone = new ItemStack(Material.STONE);
		// Each case below must leave the event uncancelled: stone, a renamed emblem, an emblem in
		// the off hand and an empty hand.
		assertFalse(use(stone, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND).isCancelled());
		ItemStack named = copy(PluginMain.speedEmblem, 1);
		ItemMeta meta = named.getItemMeta();
		meta.setDisplayName("Inny");
		named.setItemMeta(meta);
		assertFalse(use(named, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND).isCancelled());
		ItemStack emblem = copy(PluginMain.speedEmblem, 1);
		assertFalse(use(emblem, Action.RIGHT_CLICK_AIR, EquipmentSlot.OFF_HAND).isCancelled());
		assertFalse(use(null, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND).isCancelled());
		assertEquals(100, stat("Steve", "speed"));
		// Three stacks remain because nothing was used up and the empty hand was never added.
		assertEquals(3, steve.inventory.items.size());
		assertTrue(steve.messages.isEmpty());
	}

	@Test
	void pluginItemsAreKeptOutOfCrafting() {
		// A workbench is the crafting inventory to block; a chest is the control that must stay
		// open.
		StandInInventory workbench = new StandInInventory(InventoryType.WORKBENCH), chest = new StandInInventory(InventoryType.CHEST);
		ItemStack air = new ItemStack(Material.AIR), stone = new ItemStack(Material.STONE);
		for (Object template : List.of(PluginMain.droppedItem, PluginMain.rebirthInsignia, PluginMain.protectionEmblem, PluginMain.strengthEmblem, PluginMain.speedEmblem)) {
			ItemStack item = copy(template, 1);
			// Moving a plugin item out of the player's inventory is cancelled, as are placing or
			// dragging it into the workbench. Placing or dragging it into the chest is not.
			assertTrue(server.callEvent(new InventoryClickEvent(steve.inventory, InventoryAction.MOVE_TO_OTHER_INVENTORY, item, air)).isCancelled());
			assertTrue(server.callEvent(new InventoryClickEvent(workbench, InventoryAction.PLACE_ALL, air, item)).isCancelled());
			assertFalse(server.callEvent(new InventoryClickEvent(chest, InventoryAction.PLACE_ALL, air, item)).isCancelled());
			assertTrue(server.callEvent(new InventoryDragEvent(workbench, item)).isCancelled());
			assertFalse(server.callEvent(new InventoryDragEvent(chest, item)).isCancelled());
		}
		// Stone passes every check, so the blocking depends on the item and not on the inventory
		// or the action alone.
		assertFalse(server.callEvent(new InventoryClickEvent(steve.inventory, InventoryAction.MOVE_TO_OTHER_INVENTORY, stone, air)).isCancelled());
		assertFalse(server.callEvent(new InventoryClickEvent(workbench, InventoryAction.PLACE_ALL, air, stone)).isCancelled());
		assertFalse(server.callEvent(new InventoryDragEvent(workbench, stone)).isCancelled());
	}
}
