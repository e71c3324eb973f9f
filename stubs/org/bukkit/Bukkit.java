/* Stand-in for the Bukkit server API, which no registry here serves: the server's one scheduler. */
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.NotNull;

public final class Bukkit {
    private static final BukkitScheduler SCHEDULER = new BukkitScheduler();

    private Bukkit() {
    }

    public static @NotNull BukkitScheduler getScheduler() {
        return SCHEDULER;
    }
}
