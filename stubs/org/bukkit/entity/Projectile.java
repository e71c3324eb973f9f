/* Stand-in for the Bukkit server API: an entity that can be launched. */
package org.bukkit.entity;

public class Projectile extends Entity {
}
