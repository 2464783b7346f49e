/* Stand-in for the Bukkit API (README). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Player damager;

	/**
	 * Bukkit's constructor also takes a damage cause and amount.
	 */
	public EntityDamageByEntityEvent(Player damager, Player entity) {
		super(entity);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
