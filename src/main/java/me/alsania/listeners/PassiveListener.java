/*
 * Cancels actions by players in passive mode, with one handler per kind of action. Every handler
 * first sets config to the plugin's current configuration, so a reload applies on the next event.
 * It then requires the player to hold passive.use and to have a name in the plugin's enabled list.
 * Only after that does a per-action config flag decide whether to cancel and send that action's
 * message. The command class and the quit listener fill and empty the enabled list; this class
 * only reads it.
 */
package me.alsania.listeners;

import me.evrinix.AlsaNia;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PassiveListener implements Listener {
	/**
	 * Replaced at the start of every handler; this initial value needs the plugin's static
	 * instance to be set before construction.
	 */
	FileConfiguration config = AlsaNia.getPlugin().getConfig();
	AlsaNia pl;

	public PassiveListener(AlsaNia instance) {
		this.pl = instance;
	}
	
	/*
	 * Invincibility Method.
	 */

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		config = pl.getConfig();
		// Any damage cause counts, falls and fire included; EntityDamageByEntityEvent is a subtype
		// of this event, so hits are cancelled here as well when Passive-Invincibility is on.
		if (!(e.getEntity() instanceof Player))
			return;
		Player p = (Player) e.getEntity();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		if (config.getBoolean("Passive-Invincibility")) {
			e.setCancelled(true);
			return;
		}
	}

	/*
	 * Attacking Others Method.
	 */

	@EventHandler
	public void onPlayerHit(EntityDamageByEntityEvent e) {
		config = pl.getConfig();
		// Only the direct damager is checked: an arrow or other projectile is the damager of its
		// own hit, so shots do not match. The victim may be any entity, so with the flag on,
		// passive players cannot hurt mobs either.
		if (!(e.getDamager() instanceof Player))
			return;
		Player p = (Player) e.getDamager();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		if (config.getBoolean("Passive-Blocked.Attacking-Others.Enabled")) {
			e.setCancelled(true);
			p.sendMessage(
					ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Blocked.Attacking-Others.Message")));
			return;
		}
	}

	/*
	 * Getting Hit By Others While In Passive Mode.
	 */

	@EventHandler
	public void onGettingHit(EntityDamageByEntityEvent e) {
		config = pl.getConfig();
		// Both sides must be players; the victim's permission and enabled state are tested, not
		// the attacker's, and the message goes to the attacker.
		if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
			return;
		Player dp = (Player) e.getDamager();
		Player p = (Player) e.getEntity();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		if (config.getBoolean("Passive-Blocked.Other-Attacker.Enabled")) {
			e.setCancelled(true);
			dp.sendMessage(
					ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Blocked.Other-Attacker.Message")));
			return;
		}
	}

	/*
	 * Prevent Block Place Method.
	 */

	@EventHandler
	public void blockPlace(BlockPlaceEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!e.getPlayer().hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(e.getPlayer().getName()))
			return;
		// With the flag off the event is left alone, so this flag alone decides whether passive
		// players can place blocks.
		if (config.getBoolean("Passive-Blocked.Placing-Blocks.Enabled")) {
			e.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Blocked.Placing-Blocks.Message")));
		}else {
			return;
		}
	}

	/*
	 * Prevent Block Break Method.
	 */

	@EventHandler
	public void blockBreak(BlockBreakEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!e.getPlayer().hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(e.getPlayer().getName()))
			return;
		// Same pattern as placing, under the Breaking-Blocks flag and message.
		if (config.getBoolean("Passive-Blocked.Breaking-Blocks.Enabled")) {
			e.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Blocked.Breaking-Blocks.Message")));
		}else {
			return;
		}
	}

	/*
	 * Prevent Chest Right Click Method.
	 */

	@EventHandler
	public void onChestAccess(PlayerInteractEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		// A click that another plugin or one of these handlers has already cancelled is skipped,
		// so one click yields at most one message from these interact handlers. The action test
		// comes before getClickedBlock because there is no clicked block for a click in the air.
		if (config.getBoolean("Passive-Blocked.Chest-Access.Enabled") && !e.isCancelled()) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// Only plain chests match here; ender and trapped chests have their own handlers
				// below.
				if (e.getClickedBlock().getType().equals(Material.CHEST)) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							config.getString("Passive-Blocked.Chest-Access.Message")));
					return;
				}
			}
		}
	}

	/*
	 * Prevent Ender Chest Access Method.
	 */

	@EventHandler
	public void onEndChestAccess(PlayerInteractEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		// Uses the same Chest-Access flag and message as the plain-chest handler, so one setting
		// governs all three chest kinds.
		if (config.getBoolean("Passive-Blocked.Chest-Access.Enabled") && !e.isCancelled()) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if (e.getClickedBlock().getType().equals(Material.ENDER_CHEST)) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							config.getString("Passive-Blocked.Chest-Access.Message")));
					return;
				}
			}
		}
	}

	/*
	 * Prevent Trapped Chest Access Method.
	 */

	@EventHandler
	public void onTrappedChestAccess(PlayerInteractEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		if (config.getBoolean("Passive-Blocked.Chest-Access.Enabled") && !e.isCancelled()) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if (e.getClickedBlock().getType().equals(Material.TRAPPED_CHEST)) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							config.getString("Passive-Blocked.Chest-Access.Message")));
					return;
				}
			}
		}
	}

	/*
	 * Prevent Anvil Access Method.
	 */

	@EventHandler
	public void onAnvilAccess(PlayerInteractEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		// Same structure as the chest handlers, under the Anvil-Access flag and message.
		if (config.getBoolean("Passive-Blocked.Anvil-Access.Enabled") && !e.isCancelled()) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if (e.getClickedBlock().getType().equals(Material.ANVIL)) {
					e.setCancelled(true);
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Blocked.Anvil-Access.Message")));
					return;
				}
			}
		}
	}

	/*
	 * Prevent Bucket Lava Access Method.
	 */

	@EventHandler
	public void onBucketLavaAccess(PlayerInteractEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		if (config.getBoolean("Passive-Blocked.Bucket-Access.Enabled") && !e.isCancelled()) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			
				// getMaterial is the held item, not the clicked block, so this cancels using a
				// lava bucket against a block; a right-click in the air is not RIGHT_CLICK_BLOCK
				// and is not checked.
				if (e.getMaterial().equals(Material.LAVA_BUCKET)) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							config.getString("Passive-Blocked.Bucket-Access.Message")));
					return;
				}
			}
		}
	}

	/*
	 * Prevent Bucket Water Access Method.
	 */

	@EventHandler
	public void onBucketWaterAccess(PlayerInteractEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		if (config.getBoolean("Passive-Blocked.Bucket-Access.Enabled") && !e.isCancelled()) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// Same rule for water buckets, sharing the Bucket-Access flag and message with the
				// lava handler.
				if (e.getMaterial().equals(Material.WATER_BUCKET)) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							config.getString("Passive-Blocked.Bucket-Access.Message")));
					return;
				}
			}
		}
	}

	/*
	 * Prevent Hopper Access Method.
	 */

	@EventHandler
	public void onHopperAccess(PlayerInteractEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!p.hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(p.getName()))
			return;
		if (config.getBoolean("Passive-Blocked.Hopper-Access.Enabled") && !e.isCancelled()) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// Matches a right-click on a hopper block, under its own Hopper-Access flag.
				if (e.getClickedBlock().getType().equals(Material.HOPPER)) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							config.getString("Passive-Blocked.Hopper-Access.Message")));
					return;
				}
			}
		}
	}

	/**
	 * Cancelling the drop keeps the item in the player's inventory; unlike the interact handlers,
	 * there is no already-cancelled check.
	 */
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		config = pl.getConfig();
		Player p = e.getPlayer();
		if (!e.getPlayer().hasPermission("passive.use"))
			return;
		if (!pl.enabled.contains(e.getPlayer().getName()))
			return;
		if (config.getBoolean("Passive-Blocked.Dropping-Items.Enabled")) {
			e.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Blocked.Dropping-Items.Message")));
		}else {
			return;
		}
	}
}
