/* Stand-in for the Bukkit API (README). */
package org.bukkit.entity;

public interface Entity {
}
