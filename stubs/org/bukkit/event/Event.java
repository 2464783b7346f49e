/* Stand-in for the Bukkit API (README). */
package org.bukkit.event;

import org.bukkit.entity.Player;

/* The base of the events the stand-in server fires: the player it is about and whether a handler cancelled it. */
public abstract class Event {
	private final Player player;
	private boolean cancelled;

	protected Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
