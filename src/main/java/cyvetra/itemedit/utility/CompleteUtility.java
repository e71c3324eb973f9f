/*
 * Narrows candidate words to those that begin with a partly typed argument, comparing both
 * lower-cased and keeping the candidates' order. The alias forms take an Aliases table's keys in
 * its sorted order, optionally drop those whose value fails a test, and pass them to the list
 * form.
 */
package cyvetra.itemedit.utility;

import cyvetra.itemedit.aliases.Aliases;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Tab completion: the options that start with what has been typed so far, ignoring case.
 */
public final class CompleteUtility {

    private CompleteUtility() {
    }

    public static @NotNull List<String> complete(@NotNull String prefix, @NotNull List<String> options) {
        String start = prefix.toLowerCase(Locale.ENGLISH);
        // With prefix SP only speed of the potion aliases passes; an empty prefix passes every
        // option.
        return options.stream().filter(option -> option.toLowerCase(Locale.ENGLISH).startsWith(start)).toList();
    }

    public static <T> @NotNull List<String> complete(@NotNull String prefix, @NotNull Aliases<T> aliases) {
        return complete(prefix, aliases, value -> true);
    }

    /**
     * Completes only the aliases whose value passes the filter.
     */
    public static <T> @NotNull List<String> complete(@NotNull String prefix, @NotNull Aliases<T> aliases,
                                                     @NotNull Predicate<? super T> filter) {
        return complete(prefix, aliases.getAliases().entrySet().stream()
                .filter(entry -> filter.test(entry.getValue())).map(Map.Entry::getKey).toList());
    }
}
