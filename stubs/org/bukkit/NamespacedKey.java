/* Stand-in for the Bukkit server API: a namespaced key such as minecraft:speed. */
package org.bukkit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record NamespacedKey(@NotNull String namespace, @NotNull String key) {

    /** Reads "namespace:key" or "key" (namespace minecraft); null when a part holds characters a key may not. */
    public static @Nullable NamespacedKey fromString(@NotNull String string) {
        String[] parts = string.split(":", -1);
        if (parts.length > 2) return null;
        String namespace = parts.length == 2 ? parts[0] : "minecraft";
        String key = parts[parts.length - 1];
        return namespace.matches("[a-z0-9._-]+") && key.matches("[a-z0-9/._-]+") ? new NamespacedKey(namespace, key) : null;
    }

    public @NotNull String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
