/*
 * Turns the words a player types into booleans, potion effect types or entity types, and lists
 * those words for tab completion. Each table is filled once when the class loads, either copied
 * from a fixed map or built by naming every value of a registry or enum through a function.
 * Lookups lower-case the typed word and then read the sorted map, whose keys CompleteUtility
 * filters by prefix.
 */
package cyvetra.itemedit.aliases;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import org.bukkit.Registry;
import org.bukkit.entity.EntityType;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A table of lower-case aliases for the values of one kind, looked up case-insensitively.
 */
public class Aliases<T> {
    public static final Aliases<Boolean> BOOLEAN = new Aliases<>(
            Map.of("true", true, "false", false, "yes", true, "no", false));
    /** Every effect type under its key's name, such as speed. */
    public static final Aliases<PotionEffectType> POTION_EFFECT = new Aliases<>(Registry.EFFECT,
            type -> type.getKey().getKey());
    /** Every entity type under its lower-case name, such as zombie. */
    public static final Aliases<EntityType> ENTITY_TYPE = new Aliases<>(List.of(EntityType.values()),
            type -> type.name().toLowerCase(Locale.ENGLISH));

    // Sorted, so completions come in alphabetical order.
    private final Map<String, T> aliases = new TreeMap<>();

    private Aliases(@NotNull Map<String, T> aliases) {
        this.aliases.putAll(aliases);
    }

    private Aliases(@NotNull Iterable<T> values, @NotNull Function<T, String> alias) {
        // A value whose name repeats an earlier one replaces it under that name.
        for (T value : values) aliases.put(alias.apply(value), value);
    }

    /**
     * Returns the value of the alias, ignoring case, or null when there is no such alias.
     */
    public @Nullable T convertAlias(@NotNull String alias) {
        return aliases.get(alias.toLowerCase(Locale.ENGLISH));
    }

    public @NotNull Map<String, T> getAliases() {
        return aliases;
    }
}
