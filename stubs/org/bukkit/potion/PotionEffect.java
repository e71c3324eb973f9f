/* Stand-in for the Bukkit server API: an effect as it is given to an entity. */
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles,
                           boolean icon) {
    public static final int INFINITE_DURATION = -1;
}
