// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

	private final Entity damager, entity;
	private double damage;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
		this.damager = damager;
		this.entity = damagee;
		this.damage = damage;
	}

	public Entity getDamager() {
		return damager;
	}

	public Entity getEntity() {
		return entity;
	}

	/** With no armour or effect modifiers here, the final damage is the damage. */
	public double getFinalDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}
