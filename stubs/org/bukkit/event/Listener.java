/* Stand-in for the Bukkit API (README). */
package org.bukkit.event;

public interface Listener {
}
