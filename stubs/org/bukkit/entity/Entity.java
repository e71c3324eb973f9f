/* Stand-in for the Bukkit server API: an entity in a world; the world sets its type and place when it spawns. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class Entity extends CommandSender {
    public EntityType type;
    public Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public @NotNull Location getLocation() {
        return location.clone();
    }

    public @NotNull World getWorld() {
        return location.getWorld();
    }

    public @NotNull Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(@NotNull Vector velocity) {
        this.velocity = velocity;
    }

    @Override
    public String toString() {
        return type + " at " + location + " moving " + velocity;
    }
}
