/*
 * On player quit, removes the player's name from the shared enabled list, so passive mode ends
 * with the session. It also strips the configured potion effect when Passive-Potion.Enabled is
 * set. Any cd entry is left for its scheduled task to remove.
 */
package me.alsania.listeners;

import me.evrinix.AlsaNia;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

public class OnLeave implements Listener {
	AlsaNia pl;

	public OnLeave(AlsaNia instance) {
		this.pl = instance;
	}
	FileConfiguration config = AlsaNia.getPlugin().getConfig();
	@EventHandler
	public void onLeaveGlowing(PlayerQuitEvent e) {
		// Re-read on every quit so that a config reload takes effect.
		config = pl.getConfig();
		Player p = e.getPlayer();
		pl.enabled.remove(p.getName());
		if (config.getBoolean("Passive-Potion.Enabled")) {
			p.removePotionEffect(PotionEffectType.getByName(config.getString("Passive-Potion.Effect")));
		}
	}
}
