/* Stand-in for the Bukkit server API: why an entity was spawned. */
package org.bukkit.event.entity;

public class CreatureSpawnEvent {

    /**
     * Only CUSTOM of Bukkit's many spawn reasons.
     */
    public enum SpawnReason { CUSTOM }
}
