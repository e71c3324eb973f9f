/* Stand-in for the Bukkit server API: a few potion effect types under minecraft: keys. */
package org.bukkit.potion;

import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.NotNull;

/**
 * Only three effect types exist here, each under a minecraft key, unlike Bukkit, which defines
 * many more.
 */
public class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("speed");
    public static final PotionEffectType SLOWNESS = new PotionEffectType("slowness");
    public static final PotionEffectType JUMP_BOOST = new PotionEffectType("jump_boost");

    private final NamespacedKey key;

    private PotionEffectType(String key) {
        this.key = new NamespacedKey("minecraft", key);
    }

    public @NotNull NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
