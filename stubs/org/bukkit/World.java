/* Stand-in for the Bukkit server API: a world holding the entities spawned in it. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    public @NotNull List<Entity> getEntities() {
        return entities;
    }

    public @NotNull Entity spawnEntity(@NotNull Location location, @NotNull EntityType type) {
        return spawnEntity(location, type, CreatureSpawnEvent.SpawnReason.CUSTOM, null);
    }

    /** The function runs on the new entity before it is added to the world. */
    public @NotNull Entity spawnEntity(@NotNull Location location, @NotNull EntityType type,
                                       @NotNull CreatureSpawnEvent.SpawnReason reason, @Nullable Consumer<? super Entity> function) {
        if (!type.isSpawnable()) throw new IllegalArgumentException("Cannot spawn " + type);
        Entity entity;
        try {
            entity = type.getEntityClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // No spawn event fires and the reason is ignored, where a server fires one that plug-ins
        // may cancel.
        entity.type = type;
        entity.location = location.clone();
        if (function != null) function.accept(entity);
        entities.add(entity);
        return entity;
    }
}
