/*
 * Gives actions one call for running a task a number of ticks later through the Bukkit scheduler.
 */
package cyvetra.itemedit.utility;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Scheduling on the server's main thread.
 */
public final class SchedulerUtils {

    private SchedulerUtils() {
    }

    /**
     * Runs the task, which acts on the entity, delayTicks ticks from now on the server's scheduler.
     */
    public static void runLater(@NotNull JavaPlugin plugin, @NotNull Entity entity, long delayTicks,
                                @NotNull Runnable task) {
        // The task runs once, on the main server thread, with nothing returned for cancelling it.
        Bukkit.getScheduler().runTaskLater(plugin, task, delayTicks);
    }
}
