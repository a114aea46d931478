// Stand-in for a server's world, which can't be had here (see README): it keeps the items dropped in it.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {

	public final List<Dropped> dropped = new ArrayList<>();

	public record Dropped(Location location, ItemStack stack) implements Item {
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Dropped drop = new Dropped(location, item);
		dropped.add(drop);
		return drop;
	}
}
