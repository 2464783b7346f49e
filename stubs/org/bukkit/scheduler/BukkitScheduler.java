/* Stand-in for the Bukkit API (README). */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/* Runs the task on the server's thread after delay ticks, 20 a second. */
	void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
