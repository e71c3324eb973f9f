/* Stand-in for the Bukkit server API: a plug-in's main class, enabled by the server and handed its commands. */
package org.bukkit.plugin.java;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bukkit's constructor throws outside its plug-in loader; this one never does.
 */
public class JavaPlugin {

    public void onEnable() {
    }

    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label,
                             @NotNull String[] args) {
        return false;
    }

    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command,
                                                @NotNull String label, @NotNull String[] args) {
        return null;
    }
}
