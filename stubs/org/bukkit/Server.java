/* Stand-in for the Bukkit server (README): loads the plug-in that plugin.yml names, then takes typed lines. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {
	private final CommandSender console = new CommandSender("CONSOLE", null);
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Timer timer = new Timer(true);

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			try {
				server.type(line);
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println("Can't read \"" + line + "\": " + e.getMessage());
			}
		server.timer.cancel();
	}

	@SuppressWarnings("unchecked")
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> named = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : named.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			commands.put(entry.getKey(), command);
			for (String alias : (List<String>) entry.getValue().get("aliases"))
				commands.put(alias, command);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(folder, "plugins/" + name));
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	/* Does what one typed line says, as the server's main thread: one line or task at a time. */
	public synchronized void type(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			return;
		}
		if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			PluginCommand command = commands.get(label);
			if (command == null)
				throw new IllegalArgumentException("no command /" + label);
			command.execute(words[0].equals("console") ? console : player(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
			return;
		}
		Player player = player(words[0]);
		Event event;
		if (words[1].equals("hit"))
			event = new EntityDamageByEntityEvent(player, player(words[2]));
		else if (words[1].equals("hurt"))
			event = new EntityDamageEvent(player);
		else if (words[1].equals("place"))
			event = new BlockPlaceEvent(player);
		else if (words[1].equals("break"))
			event = new BlockBreakEvent(player);
		else if (words[1].equals("click"))
			event = new PlayerInteractEvent(player, new Block(Material.valueOf(words[2])),
					Material.valueOf(words.length > 3 ? words[3] : "AIR"));
		else if (words[1].equals("drop"))
			event = new PlayerDropItemEvent(player);
		else if (words[1].equals("quit"))
			event = new PlayerQuitEvent(players.remove(words[0]));
		else
			throw new IllegalArgumentException("no such word: " + words[1]);
		for (Listener listener : listeners)
			for (Method handler : listener.getClass().getMethods())
				if (handler.isAnnotationPresent(EventHandler.class) && handler.getParameterTypes()[0].isInstance(event))
					handler.invoke(listener, event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " allowed"));
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException(name + " has not joined");
		return player;
	}

	/* The online player of this name, else one whose name starts with it, in any case. */
	public Player getPlayer(String name) {
		// Bukkit servers match the exact name in any case, then prefer the prefix closest in
		// length; here the exact lookup keeps case and a prefix tie goes by HashMap order.
		Player found = players.get(name);
		for (Player player : players.values())
			if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase()))
				found = player;
		return found;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Returns no task id, unlike Bukkit; a tick counts as 50 ms, and the task holds the server
	 * lock so it never overlaps a typed line.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, final Runnable task, long delay) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (Server.this) {
					task.run();
				}
			}
		}, delay * 50);
	}
}
