// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

	private final Entity damager, entity;
	private final double armour;
	private double damage;

	/** armour is the share of the damage that the victim's armour takes away, from 0 to 1. */
	public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage, double armour) {
		this.damager = damager;
		this.entity = damagee;
		this.damage = damage;
		this.armour = armour;
	}

	public Entity getDamager() {
		return damager;
	}

	public Entity getEntity() {
		return entity;
	}

	/** The base damage, before armour. */
	public double getDamage() {
		return damage;
	}

	/** The damage after armour, as a server works it out from the base damage. */
	public double getFinalDamage() {
		return damage * (1 - armour);
	}

	/** Sets the base damage; armour still applies to it. */
	public void setDamage(double damage) {
		this.damage = damage;
	}
}
