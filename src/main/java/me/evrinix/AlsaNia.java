/*
 * Main plugin class. It owns the two name lists that hold passive-mode state: enabled for players
 * in passive mode and cd for those waiting out the cooldown. On enable it registers the listeners
 * and the alsania command executor.
 */
package me.evrinix;

import java.io.File;
import java.util.ArrayList;

import me.alsania.commands.MainCommands;
import me.alsania.listeners.OnLeave;
import me.alsania.listeners.PassiveListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AlsaNia extends JavaPlugin {
	private static AlsaNia instance;
	public ArrayList<String> enabled = new ArrayList<String>();
	public ArrayList<String> cd = new ArrayList<String>();

	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.WHITE+"AlsaNia"+ChatColor.DARK_GRAY+"]"+ChatColor.YELLOW+" Plugin Enabled! By ExampleAuthor");
		// Set before registerEvents because the listener constructors call AlsaNia.getPlugin() in
		// their field initializers.
		instance = (AlsaNia) Bukkit.getServer().getPluginManager().getPlugin("AlsaNia");
		registerEvents();
		saveDefaultConfig();
		configMain();
		commandEnable();
	}
	private void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new MainCommands(this), this);
		pm.registerEvents(new PassiveListener(this),this);
		pm.registerEvents(new OnLeave(this), this);
	}
	public void configMain() {
		File config = new File(this.getDataFolder(), "config.yml");
		// Copies the default values into the live configuration and saves them only when
		// config.yml is absent.
		if (!config.exists()) {
			this.getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}
	public void commandEnable() {
		MainCommands cl = new MainCommands(this);
		// getCommand returns null unless alsania is declared in plugin.yml.
		this.getCommand("alsania").setExecutor(cl);
	}
	public static AlsaNia getPlugin() {
		return instance;
	}


}
