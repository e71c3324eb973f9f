/* Stand-in for the Bukkit server API: enough entity types to reach each branch of the actions. */
package org.bukkit.entity;

import org.jetbrains.annotations.Nullable;

public enum EntityType {
    ARROW(AbstractArrow.class, true),
    SNOWBALL(Projectile.class, true),
    TNT(TNTPrimed.class, true),
    /**
     * Bukkit's ZOMBIE gives the Zombie class, not bare Entity.
     */
    ZOMBIE(Entity.class, true),
    PLAYER(Player.class, false);

    private final Class<? extends Entity> entityClass;
    private final boolean spawnable;

    EntityType(Class<? extends Entity> entityClass, boolean spawnable) {
        this.entityClass = entityClass;
        this.spawnable = spawnable;
    }

    public @Nullable Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    public boolean isSpawnable() {
        return spawnable;
    }
}
