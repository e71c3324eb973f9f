/* Stand-in for the Bukkit server API: a player, who is told messages and given effects, both printed. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class Player extends Entity {
    public final List<String> messages = new ArrayList<>();
    public boolean online = true, dead;
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private final String name;

    public Player(@NotNull String name, @NotNull Location location) {
        this.name = name;
        this.type = EntityType.PLAYER;
        this.location = location;
    }

    public @NotNull Location getEyeLocation() {
        // Eye height is fixed at 1.62; a server lowers it for sneaking or swimming players.
        return getLocation().add(0, 1.62, 0);
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean addPotionEffect(@NotNull PotionEffect effect, boolean force) {
        effects.put(effect.type(), effect);
        System.out.println(name + " got " + effect);
        return true;
    }

    public @NotNull Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    /** The projectile enters the world at the player's eyes with the given velocity. */
    public <T extends Projectile> @NotNull T launchProjectile(@NotNull Class<? extends T> projectile, @NotNull Vector velocity) {
        for (EntityType type : EntityType.values()) {
            if (type.getEntityClass() == projectile)
                return projectile.cast(getWorld().spawnEntity(getEyeLocation(), type,
                        CreatureSpawnEvent.SpawnReason.CUSTOM, entity -> entity.setVelocity(velocity)));
        }
        throw new IllegalArgumentException("Not a projectile: " + projectile);
    }

    @Override
    public void sendMessage(@NotNull String message) {
        messages.add(message);
        System.out.println("to " + name + ": " + message);
    }

    @Override
    public String toString() {
        return name;
    }
}
