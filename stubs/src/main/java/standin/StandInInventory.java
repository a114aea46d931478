// Stand-in for a server's inventory, which can't be had here (see README).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

	private final InventoryType type;
	public final List<ItemStack> items = new ArrayList<>();

	public StandInInventory(InventoryType type) {
		this.type = type;
	}

	public InventoryType getType() {
		return type;
	}

	/** Takes each stack's amount from the stacks of the same type and meta; what is not found comes back by index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int toRemove = stacks[i].getAmount();
			for (ItemStack held : items)
				if (held.getType() == stacks[i].getType() && Objects.equals(held.getItemMeta(), stacks[i].getItemMeta())) {
					int taken = Math.min(toRemove, held.getAmount());
					held.setAmount(held.getAmount() - taken);
					toRemove -= taken;
				}
			items.removeIf(held -> held.getAmount() <= 0);
			if (toRemove > 0) {
				stacks[i].setAmount(toRemove);
				leftover.put(i, stacks[i]);
			}
		}
		return leftover;
	}
}
