/* Stand-in for the Bukkit API (README). */
package org.bukkit;

public enum Material {
	AIR, STONE, CHEST, ENDER_CHEST, TRAPPED_CHEST, ANVIL, HOPPER, LAVA_BUCKET, WATER_BUCKET
}
