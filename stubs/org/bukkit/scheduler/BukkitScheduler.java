/* Stand-in for the Bukkit server API: runs each task once its delay in ticks has passed. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long currentTick;

    public void runTaskLater(@NotNull JavaPlugin plugin, @NotNull Runnable task, long delay) {
        tasks.computeIfAbsent(currentTick + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
    }

    /** Lets the given number of ticks pass, running the tasks that fall due in each. */
    public void tick(int ticks) {
        // Time passes only through this call; a server advances its scheduler every tick itself.
        for (int i = 0; i < ticks; i++) {
            List<Runnable> due = tasks.remove(++currentTick);
            if (due != null) due.forEach(Runnable::run);
        }
    }
}
