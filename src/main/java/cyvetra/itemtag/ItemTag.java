/*
 * Registers the four actions by id when the server enables the plug-in and hands each command to
 * the action its first argument names. The remaining arguments are joined into one info string,
 * which the action's fixActionInfo must accept before execute receives its normalised form; a
 * refusal only sends the player the exception's message. Tab completion offers action ids for the
 * first argument and otherwise defers to the named action.
 */
package cyvetra.itemtag;

import cyvetra.itemedit.utility.CompleteUtility;
import cyvetra.itemtag.actions.Action;
import cyvetra.itemtag.actions.PotionEffectAction;
import cyvetra.itemtag.actions.ProjectileAction;
import cyvetra.itemtag.actions.SummonAction;
import cyvetra.itemtag.actions.ThrowTntAction;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The plug-in's main class. It holds the actions by id and runs them from the itemtag command:
 * /itemtag &lt;action&gt; [info...] runs the action on the player who typed it.
 */
public class ItemTag extends JavaPlugin {
    private static ItemTag instance;
    /**
     * Keeps registration order, which the usage message and id completions show:
     * potion|projectile|summon|throwtnt.
     */
    private final Map<String, Action> actions = new LinkedHashMap<>();

    public static ItemTag get() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first, since the actions' constructors read it.
        instance = this;
        for (Action action : List.of(new PotionEffectAction(), new ProjectileAction(), new SummonAction(), new ThrowTntAction()))
            actions.put(action.getId(), action);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label,
                             @NotNull String[] args) {
        // Ids are matched exactly, so POTION is not found.
        Action action = args.length == 0 ? null : actions.get(args[0]);
        if (!(sender instanceof Player player) || action == null) {
            sender.sendMessage("Usage: /" + label + " <" + String.join("|", actions.keySet()) + "> [info...]");
            return true;
        }
        String info;
        try {
            // For /itemtag potion SPEED 200 2 yes no the info is SPEED 200 2 yes no; with only the
            // id it is the empty string.
            info = action.fixActionInfo(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
        } catch (IllegalArgumentException e) {
            player.sendMessage(e.getMessage());
            return true;
        }
        action.execute(player, info);
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command,
                                                @NotNull String label, @NotNull String[] args) {
        if (args.length < 2)
            return CompleteUtility.complete(args.length == 0 ? "" : args[0], List.copyOf(actions.keySet()));
        Action action = actions.get(args[0]);
        return action == null ? List.of() : action.tabComplete(sender, Arrays.asList(args).subList(1, args.length));
    }
}
