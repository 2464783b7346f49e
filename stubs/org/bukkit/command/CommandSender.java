/* Stand-in for the Bukkit API (README). */
package org.bukkit.command;

import java.util.Collection;

import net.md_5.bungee.api.ChatColor;

/* A player or the console; permissions null holds them all. Messages are printed as [NAME] text. */
public class CommandSender {
	private final String name;
	private final Collection<String> permissions;

	public CommandSender(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		// Bukkit keeps colour codes; this prints them stripped.
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
}
