/* Stand-in for the Bukkit API (README). */
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
	private final Block clicked;
	private final Material item;

	public PlayerInteractEvent(Player player, Block clicked, Material item) {
		super(player);
		this.clicked = clicked;
		this.item = item;
	}

	public Action getAction() {
		return Action.RIGHT_CLICK_BLOCK; // a typed click is a right-click
	}

	public Block getClickedBlock() {
		return clicked;
	}

	/* The type of the item in hand, AIR when there is none. */
	public Material getMaterial() {
		return item;
	}
}
