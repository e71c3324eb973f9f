/*
 * Is the base every itemtag action extends: it holds the id the command matches and the owning
 * plug-in, and splits running into a check, a normalising step and the run itself. ItemTag calls
 * fixActionInfo first and calls execute only when it returns, so execute may rely on info it
 * produced.
 */
package cyvetra.itemtag.actions;

import cyvetra.itemtag.ItemTag;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Something a player runs on themself, under its id in the itemtag command. The info is the text
 * after the id, checked and normalised by fixActionInfo before execute gets it.
 */
public abstract class Action {
    private final String id;
    protected final ItemTag plugin;

    protected Action(@NotNull String id, @NotNull ItemTag plugin) {
        this.id = id;
        this.plugin = plugin;
    }

    public @NotNull String getId() {
        return id;
    }

    /**
     * Throws an IllegalArgumentException, whose message is shown to the player, when the info is
     * not valid.
     */
    public abstract void validateInfo(@NotNull String info);

    public abstract void execute(@NotNull Player player, @NotNull String info);

    /**
     * strings holds the arguments after the id, the last being the one still typed, possibly
     * empty.
     */
    public abstract @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull List<String> strings);

    /**
     * Validates the info and returns it in the form execute reads. By default the info is kept as
     * it is.
     */
    public String fixActionInfo(@NotNull String info) {
        validateInfo(info);
        return info;
    }
}
