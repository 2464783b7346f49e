/* Stand-in for the Bukkit API (README). */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
