/*
 * Parses a whitespace-separated info string of effect type, duration, level and up to three
 * display flags, and applies it to a player as a potion effect. validateInfo checks every field
 * and throws IllegalArgumentException on bad input. fixActionInfo runs that check, then rewrites
 * the type to its registry key and each flag to "true" or "false". That rewritten form is what
 * execute reads, since execute parses the flags with Boolean.parseBoolean and does not validate
 * again.
 */
package cyvetra.itemtag.actions;

import cyvetra.itemedit.aliases.Aliases;
import cyvetra.itemedit.utility.CompleteUtility;
import cyvetra.itemtag.ItemTag;

import java.util.List;
import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PotionEffectAction extends Action {

    public PotionEffectAction() {
        super("potion", ItemTag.get());
    }

    @Override
    public void validateInfo(@NotNull String info) {
        String[] a = arguments(info);
        if (a.length < 3 || a.length > 6)
            throw new IllegalArgumentException("Expected: <type> <duration_ticks|infinite> <level> [ambient] [particles] [icon]");
        if (resolveType(a[0]) == null) throw new IllegalArgumentException("Unknown potion effect");
        parseDuration(a[1]);
        // Non-numeric text throws NumberFormatException, a subclass of IllegalArgumentException,
        // so callers see one exception type for every bad field.
        int level = Integer.parseInt(a[2]);
        // Levels 1 to 256 become amplifiers 0 to 255 in execute.
        if (level < 1 || level > 256) throw new IllegalArgumentException("Level must be between 1 and 256");
        for (int i = 3; i < a.length; i++) {
            if (Aliases.BOOLEAN.convertAlias(a[i]) == null)
                throw new IllegalArgumentException("Expected true or false");
        }
    }

    @Override
    public void execute(@NotNull Player player, @NotNull String info) {
        String[] a = arguments(info);
        PotionEffectType type = Objects.requireNonNull(resolveType(a[0]), "Unknown stored potion effect: " + a[0]);
        int duration = parseDuration(a[1]);
        // Levels are one-based for the user and amplifiers zero-based, so level 2 becomes
        // amplifier 1.
        int amplifier = Integer.parseInt(a[2]) - 1;
        // An omitted ambient flag is false, while omitted particles and icon flags are true; with
        // four arguments the effect can be ambient and still show particles and an icon.
        boolean ambient = a.length >= 4 && Boolean.parseBoolean(a[3]);
        boolean particles = a.length < 5 || Boolean.parseBoolean(a[4]);
        boolean icon = a.length < 6 || Boolean.parseBoolean(a[5]);
        player.addPotionEffect(new PotionEffect(type, duration, amplifier, ambient, particles, icon), true);
    }

    @Override
    public String fixActionInfo(@NotNull String info) {
        validateInfo(info);
        String[] a = arguments(info);
        PotionEffectType type = resolveType(a[0]);
        // Storing the full key makes execute resolve the type through the registry branch of
        // resolveType instead of the alias table.
        a[0] = type.getKey().toString();
        for (int i = 3; i < a.length; i++) a[i] = Boolean.toString(Aliases.BOOLEAN.convertAlias(a[i]));
        return String.join(" ", a);
    }

    @Override
    public @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull List<String> strings) {
        String arg = strings.isEmpty() ? "" : strings.getLast();
        // The list size minus one is the index of the argument being typed; an empty list gives -1
        // and is treated like the first argument.
        return switch (strings.size() - 1) {
            case -1, 0 -> CompleteUtility.complete(arg, Aliases.POTION_EFFECT);
            case 1 -> CompleteUtility.complete(arg, List.of("20", "100", "200", "infinite"));
            case 2 -> CompleteUtility.complete(arg, List.of("1", "2", "3", "4"));
            case 3, 4, 5 -> CompleteUtility.complete(arg, List.of("true", "false"));
            default -> List.of();
        };
    }

    private static String[] arguments(String value) {
        return value == null || value.isBlank() ? new String[0] : value.trim().split("\\s+");
    }

    private static int parseDuration(String value) {
        // Zero and negative tick counts are rejected, so only "infinite" gives the infinite duration.
        if ("infinite".equalsIgnoreCase(value)) return PotionEffect.INFINITE_DURATION;
        int duration = Integer.parseInt(value);
        if (duration <= 0) throw new IllegalArgumentException("Duration must be positive");
        return duration;
    }

    private static PotionEffectType resolveType(String value) {
        NamespacedKey key = NamespacedKey.fromString(value);
        // A value that doesn't parse as a key, or names no registered effect, falls through to the
        // alias lookup, which can still return null.
        PotionEffectType byKey = key == null ? null : Registry.EFFECT.get(key);
        return byKey != null ? byKey : Aliases.POTION_EFFECT.convertAlias(value);
    }
}
