/* Stand-in for the Bukkit API (README). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	/**
	 * Bukkit takes any entity, not only players.
	 */
	public EntityDamageEvent(Player entity) {
		super(entity);
	}

	public Entity getEntity() {
		return getPlayer();
	}
}
