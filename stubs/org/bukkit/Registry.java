/* Stand-in for the Bukkit server API: the server's registries, looked up by key. */
package org.bukkit;

import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Registry<T> implements Iterable<T> {
    /**
     * Holds only speed, slowness and jump_boost; the server's registry holds every effect.
     */
    public static final Registry<PotionEffectType> EFFECT = new Registry<>(Stream.of(PotionEffectType.SPEED,
            PotionEffectType.SLOWNESS, PotionEffectType.JUMP_BOOST)
            .collect(Collectors.toMap(PotionEffectType::getKey, Function.identity())));

    private final Map<NamespacedKey, T> entries;

    private Registry(Map<NamespacedKey, T> entries) {
        this.entries = entries;
    }

    public @Nullable T get(@NotNull NamespacedKey key) {
        return entries.get(key);
    }

    @Override
    public @NotNull Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
