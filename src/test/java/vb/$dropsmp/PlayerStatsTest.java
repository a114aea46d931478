/*
 * Drives the player-stat rules through server events and ticks and checks them against
 * players.yml, which stat and setStats read and write directly, so each assertion sees what the
 * plugin last saved. Joins seed missing stats and start a repeating action-bar display and
 * walk-speed update. Deaths lower stats, may drop an item and can end in a ban. Damage between
 * entities is scaled by the attacker's strength and the victim's protection.
 */
package vb.$dropsmp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Sound;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer.Ban;

class PlayerStatsTest extends ServerTest {

	@Test
	void joinSeedsNewPlayersAndShowsTheStatsEverySecond() throws Exception {
		// Alex's stats are written before he joins, so the join must keep them: strength stays
		// 160, while Steve, who has no entry, gets 100 in each stat.
		setStats("Alex", 150, 160, 600);
		StandInPlayer steve = server.join("Steve", false), alex = server.join("Alex", false);
		assertEquals(100, stat("Steve", "protection"));
		assertEquals(100, stat("Steve", "speed"));
		assertEquals(160, stat("Alex", "strength"));
		// One tick is enough for the first pass. The walk speeds asserted next fit speed divided
		// by 500: 100 gives 0.2, and the capped 500 gives 1.0.
		server.tick(1);
		assertEquals(List.of("§cSiła: §f100 §8| §9Odporność: §f100 §8| §bSzybkość: §f100"), steve.actionBars);
		assertEquals(0.2f, steve.walkSpeed, 1e-6);
		// A speed above 500 is written back as 500.
		assertEquals(500, stat("Alex", "speed"));
		assertEquals(1.0f, alex.walkSpeed, 1e-6);
		// Twenty more ticks give exactly one more action bar, so the display repeats every 20
		// ticks.
		server.tick(20);
		assertEquals(2, steve.actionBars.size());
		// Once offline, the task runs out its pass and stops.
		steve.online = false;
		server.tick(100);
		// Left running, 100 ticks would give five more passes; only one is counted.
		assertEquals(3, steve.actionBars.size());
	}

	@Test
	void joinNoticesReachOpsAndPermissionHoldersAfterASecond() {
		// A latest version that differs from the plugin's own makes the update notice apply.
		// ServerTest clears this static field before each test.
		PluginMain.latestVersion = "2.0";
		StandInPlayer op = server.join("Op", true), plain = server.join("Plain", false), author = server.join("ExampleAuthor", false);
		// Nothing arrives after 19 ticks and the notices arrive on the 20th, so they are sent one
		// second after joining.
		server.tick(19);
		assertTrue(op.messages.isEmpty());
		server.tick(1);
		assertTrue(op.messages.get(0).contains("posiada nową wersje"));
		assertTrue(plain.messages.isEmpty());
		// The name ExampleAuthor gets a greeting as its first message and one ender dragon sound.
		assertTrue(author.messages.get(0).contains("Witaj autorze"));
		assertEquals(List.of(Sound.ENTITY_ENDER_DRAGON_AMBIENT), author.sounds);

		// Holder is not an op and joins through the event alone, so only the permission can give
		// it the notice.
		StandInPlayer holder = new StandInPlayer("Holder", false, server.world);
		holder.permissions.add("dropsmp.newversioninfo");
		server.callEvent(new PlayerJoinEvent(holder));
		// Holder, qualified by permission, still gets its one message after this switch, while an
		// op joining now gets none.
		plugin.getConfig().set("config.update-info-to-op", false);
		StandInPlayer opOff = server.join("OpOff", true);
		server.tick(20);
		assertEquals(1, holder.messages.size());
		assertTrue(opOff.messages.isEmpty());
	}

	@Test
	void deathDropsTheItemByChanceAndLowersTheStats() {
		StandInPlayer steve = server.join("Steve", false);
		// Chance 100 makes the drop certain and 0 rules it out, so the test does not rest on
		// randomness.
		plugin.getConfig().set("droppeditem.chance", 100);
		server.callEvent(new PlayerDeathEvent(steve));
		assertEquals(1, server.world.dropped.size());
		assertEquals(steve.getLocation(), server.world.dropped.get(0).location());
		assertEquals(((ItemStack) PluginMain.droppedItem).getItemMeta(), server.world.dropped.get(0).stack().getItemMeta());
		// Each death lowers every stat by 10, dropped item or not: from 100 to 90, then speed from
		// 90 to 80.
		assertEquals(90, stat("Steve", "protection"));
		assertEquals(90, stat("Steve", "strength"));
		assertEquals(90, stat("Steve", "speed"));
		plugin.getConfig().set("droppeditem.chance", 0);
		server.callEvent(new PlayerDeathEvent(steve));
		assertEquals(1, server.world.dropped.size());
		assertEquals(80, stat("Steve", "speed"));
	}

	@Test
	void aStatAtZeroBansByNameOrByCommandThenResets() throws Exception {
		StandInPlayer steve = server.join("Steve", false);
		// Protection at 10 reaches zero on the next death's fall of 10, which brings the ban.
		setStats("Steve", 10, 50, 50);
		long before = System.currentTimeMillis();
		server.callEvent(new PlayerDeathEvent(steve));
		Ban ban = server.bans.get("Steve");
		assertEquals("§cZostałeś zbanowany, Steve!\n§7Twoje statystyki spadły do zera.\n§7Czas bana: §f86400 s", ban.reason());
		// The expiry is one day, 86,400,000 ms, after the death, with 5 seconds of slack for the
		// time the event takes.
		assertTrue(Math.abs(ban.expires().getTime() - before - 86_400_000L) < 5_000);
		assertEquals("§cDropSMP-Plugin§r", ban.source());
		assertEquals(ban.reason(), steve.kickMessage);
		assertEquals(100, stat("Steve", "protection"));
		assertEquals(100, stat("Steve", "speed"));

		// With this flag the ban goes out as a command instead of a ban-list entry, so Alex has no
		// entry; his strength, which hit zero, is reset the same way.
		plugin.getConfig().set("config.ban-system.use-ban-command", true);
		StandInPlayer alex = server.join("Alex", false);
		setStats("Alex", 50, 10, 50);
		server.callEvent(new PlayerDeathEvent(alex));
		assertEquals(List.of("tempban Alex 1d Twoje statystyki spadły do zera"), server.dispatched);
		assertNull(server.bans.get("Alex"));
		assertEquals(100, stat("Alex", "strength"));
	}

	@Test
	void damageScalesByStrengthAndProtection() throws Exception {
		StandInPlayer attacker = server.join("Attacker", false), victim = server.join("Victim", false);
		StandInPlayer mob = new StandInPlayer("Zombie", false, server.world);
		// Worked numbers: strength 120 scales the 6 up to 7.2, and protection 150 divides that to
		// 4.8. With armour taking half, the result is 2.4.
		setStats("Attacker", 100, 120, 100);
		setStats("Victim", 150, 100, 100);
		assertEquals(4.8, server.callEvent(new EntityDamageByEntityEvent(attacker, victim, 6, 0)).getFinalDamage(), 1e-9);
		// Armour that takes half still takes it once: the base damage is scaled, not the final one.
		assertEquals(2.4, server.callEvent(new EntityDamageByEntityEvent(attacker, victim, 6, 0.5)).getFinalDamage(), 1e-9);
		// Zombie has no entry in players.yml, so it scales nothing. Protection 200 halves its 6 to
		// 3, the attacker alone against it gives 6 × 1.2 = 7.2, and two such entities leave 6 as
		// it is.
		setStats("Victim", 200, 100, 100);
		assertEquals(3, server.callEvent(new EntityDamageByEntityEvent(mob, victim, 6, 0)).getFinalDamage(), 1e-9);
		assertEquals(7.2, server.callEvent(new EntityDamageByEntityEvent(attacker, mob, 6, 0)).getFinalDamage(), 1e-9);
		assertEquals(6, server.callEvent(new EntityDamageByEntityEvent(mob, mob, 6, 0)).getFinalDamage(), 1e-9);
	}
}
