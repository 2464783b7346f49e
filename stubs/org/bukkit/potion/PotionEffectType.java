/* Stand-in for the Bukkit API (README). */
package org.bukkit.potion;

public enum PotionEffectType {
	GLOWING;

	/* The type of that name, whatever its case; null when there is none. */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values())
			if (type.name().equalsIgnoreCase(name))
				return type;
		return null;
	}
}
