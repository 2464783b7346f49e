/* Stand-in for the Bukkit API (README). */
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender implements Entity {
	private final Set<PotionEffectType> effects = new HashSet<PotionEffectType>();

	public Player(String name, Collection<String> permissions) {
		super(name, permissions);
	}

	/**
	 * Bukkit's version returns whether the effect was added; this one returns nothing and prints
	 * the gain.
	 */
	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect.getType());
		System.out.println(getName() + " now has " + effect.getType());
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type))
			System.out.println(getName() + " lost " + type);
	}
}
