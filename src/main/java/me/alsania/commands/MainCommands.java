/*
 * Handles the alsania command: a reload branch that any sender can reach, then, for players only,
 * subcommands that show help or config-driven info and that add or remove player names in the
 * plugin's shared enabled and cd lists. Those two lists hold all passive-mode state. The listeners
 * read enabled to decide what to block, and on refuses while a name is in cd. Turning passive mode
 * off puts a non-admin in cd and schedules a task that removes them after Cooldown-Time ticks. The
 * toggle subcommand lets an admin change another player's enabled entry without touching cd.
 */
package me.alsania.commands;

import java.util.List;

import me.evrinix.AlsaNia;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MainCommands implements Listener, CommandExecutor {
	AlsaNia pl;

	public MainCommands(AlsaNia instance) {
		this.pl = instance;
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		FileConfiguration config = AlsaNia.getPlugin().getConfig();
		// Checked before the Player test so the console can reload too; a sender without
		// passive.admin gets true back and no message.
		if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
			if (sender.hasPermission("passive.admin")) {
				AlsaNia.getPlugin().reloadConfig();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&8[&fAlsaNia&8] &7> &eConfig files reloaded!"));
				return true;
			}else {
				return true;
			}
		}
		if (sender instanceof Player) {
			final Player p = (Player) sender;
			if (command.getName().equalsIgnoreCase("alsania")) {
				// With no arguments, holders of passive.use see the help; anyone else gets an
				// error and falls through to the final return false.
				if (args.length == 0) {
					if (sender.hasPermission("passive.use")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp on     &7- Enables passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp off    &7- Disables passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp info   &7- Information about passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp list   &7- Lists players in passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp help   &7- Show this help menu"));
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use passive mode options!");
					}
				} else {
					// Unlike the bare command, help needs no permission.
					if (args[0].equalsIgnoreCase("help")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp on     &7- Enables passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp off    &7- Disables passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp info   &7- Information about passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp list   &7- Lists players in passive mode."));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e/pp help   &7- Show this help menu"));
						return true;
					} else if (args[0].equalsIgnoreCase("info")) {
						// Each configured line is colour-translated and sent; a missing
						// Passive-Info key yields an empty list, so nothing is sent.
						List<String> Lines = config.getStringList("Passive-Info");
						for (String message : Lines) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
						}
						return true;
					} else if (args[0].equalsIgnoreCase("on")) {
						if (!sender.hasPermission("passive.use")) {
							sender.sendMessage(ChatColor.RED + "You do not have permission to use passive mode options!");
							return false;
						}
						// Cooldown is tested before the already-enabled check, so a cooling-down
						// player sees the cooldown message first.
						if (pl.cd.contains(p.getName())) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Messages.Cooldown-Error")));
							return false;
						}
						if (pl.enabled.contains(p.getName())) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Messages.Enable-Error")));
							return false;
						}
						// Names are stored by getName, and the contains check above keeps each
						// name in the list at most once.
						pl.enabled.add(p.getName());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Messages.Enabled-Mode")));
						if (config.getBoolean("Passive-Potion.Enabled")) {
							// Duration is in ticks: 10000000 ticks at 20 per second is about 5.8
							// days; amplifier 0 is the effect's first level.
							p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(config.getString("Passive-Potion.Effect")), 10000000, 0));
						}
						return true;
					} else if (args[0].equalsIgnoreCase("off")) {
						if (!pl.enabled.contains(p.getName())) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Messages.Disable-Error")));
							return false;
						}
						pl.enabled.remove(p.getName());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Passive-Messages.Disabled-Mode")));
						// The effect is removed whether or not Passive-Potion.Enabled is set.
						p.removePotionEffect(PotionEffectType.getByName(config.getString("Passive-Potion.Effect")));
						// Holders of passive.admin return before the cooldown is recorded, so they
						// can turn passive mode back on at once.
						if (p.hasPermission("passive.admin")) {
							return true;
						}
						pl.cd.add(p.getName());
						// The delay is read as ticks, so a Cooldown-Time of 200 clears the entry
						// about 10 seconds later; the task runs on the main server thread and
						// removes the name taken from the final p.
						Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
							@Override
							public void run() {
								pl.cd.remove(p.getName());
							}
						}, config.getInt("Cooldown-Time"));
						return true;
					} else if (args[0].equalsIgnoreCase("list")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("General-Messages.Active-Players")));
						for (String s : pl.enabled) {
							p.sendMessage(ChatColor.GREEN + "- " + s);
						}
						return true;
					} else if (args[0].equalsIgnoreCase("toggle")) {
						if (sender.hasPermission("passive.admin")) {
							if (args.length < 2 || args[1] == null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString("General-Messages.Invalid-Player")));
								return false;
							}
							// When the name resolves to an online player, args[1] is replaced with
							// that player's exact name so it matches the names stored by getName.
							Player target = Bukkit.getServer().getPlayer(args[1]);
							if (target != null) args[1] = target.getName();
							// Turning a player off here starts no cooldown, and turning one on
							// below adds the name without applying the potion effect.
							if (pl.enabled.contains(args[1])) {
								pl.enabled.remove(args[1]);
								target.removePotionEffect(PotionEffectType.getByName(config.getString("Passive-Potion.Effect")));
								p.sendMessage(ChatColor.GREEN + args[1] + ChatColor.GREEN + "'s passive mode has been disabled!");
								return true;
							}else {
								// Adding needs an online player; a name that is neither enabled
								// nor online is rejected.
								if (target == null) {
									p.sendMessage(ChatColor.RED + args[1] + ChatColor.RED + " is a invalid player. Please try again.");
									return false;
								}
								pl.enabled.add(args[1]);
								p.sendMessage(ChatColor.GREEN + "You have enabled passive mode for " + ChatColor.GREEN + args[1]);
								return true;
							}
						}else {
							sender.sendMessage(ChatColor.RED + "You do not have permission to use passive mode options!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "Invalid Command! Try /pp help");
					}
				}
			}
			// Reached after a permission error or an unknown subcommand; as with the other false
			// returns, Bukkit then sends the command's usage text.
			return false;
		} else {
			// Non-player senders can only use reload.
			return false;
		}
	}

}
