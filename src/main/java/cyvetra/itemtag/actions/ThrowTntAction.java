/*
 * Every info field is optional: speed, imprecision in degrees, fuse ticks, extra throws, and the
 * delay between throws. The DEFAULT_ constants fill any gaps, so an empty info throws once at
 * speed 2 with a 60-tick fuse. execute throws the first TNT at once and passes the rest to
 * scheduleRepeat, which chains delayed tasks through SchedulerUtils. The chain runs until the
 * count runs out or the player is offline or dead. throwTnt aims along the player's view, applies
 * the random spread, and configures the TNT as it spawns.
 */
package cyvetra.itemtag.actions;

import cyvetra.itemedit.utility.CompleteUtility;
import cyvetra.itemedit.utility.SchedulerUtils;
import cyvetra.itemtag.ItemTag;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Throws ignited, owned primed TNT from the player's view direction.
 */
public class ThrowTntAction extends Action {
    private static final double DEFAULT_SPEED = 2.0;
    private static final double DEFAULT_IMPRECISION = 0.0;
    /**
     * Ticks before primed TNT explodes when no fuse is given.
     */
    private static final int DEFAULT_FUSE_TICKS = 60;
    /**
     * Extra throws after the first; zero means a single throw.
     */
    private static final int DEFAULT_REPEAT = 0;
    private static final int DEFAULT_REPEAT_DELAY = 5;

    public ThrowTntAction() {
        super("throwtnt", ItemTag.get());
    }

    @Override
    public void validateInfo(@NotNull String info) {
        String[] a = arguments(info);
        // There is no lower bound on the count, because an empty info is valid and uses all
        // defaults.
        if (a.length > 5)
            throw new IllegalArgumentException("Expected: [speed] [imprecision] [fuseTicks] [repeat] [repeatdelay]");
        if (a.length >= 1) validateNonNegativeFinite(a[0], "Speed");
        if (a.length >= 2) validateNonNegativeFinite(a[1], "Imprecision");
        // Non-numeric fields throw NumberFormatException, a subclass of IllegalArgumentException,
        // so callers see one exception type.
        if (a.length >= 3 && Integer.parseInt(a[2]) < 1)
            throw new IllegalArgumentException("Fuse ticks must be at least 1");
        if (a.length >= 4 && Integer.parseInt(a[3]) < 0)
            throw new IllegalArgumentException("Repeat must not be negative");
        if (a.length >= 5 && Integer.parseInt(a[4]) < 1)
            throw new IllegalArgumentException("Repeat delay must be at least 1 tick");
    }

    @Override
    public void execute(@NotNull Player player, @NotNull String info) {
        String[] a = arguments(info);
        double speed = a.length >= 1 ? Double.parseDouble(a[0]) : DEFAULT_SPEED;
        // Imprecision is narrowed to float to match ThreadLocalRandom.nextFloat and the float yaw
        // and pitch in throwTnt.
        float imprecision = (float) (a.length >= 2 ? Double.parseDouble(a[1]) : DEFAULT_IMPRECISION);
        int fuseTicks = a.length >= 3 ? Integer.parseInt(a[2]) : DEFAULT_FUSE_TICKS;
        int repeat = a.length >= 4 ? Integer.parseInt(a[3]) : DEFAULT_REPEAT;
        int repeatDelay = a.length >= 5 ? Integer.parseInt(a[4]) : DEFAULT_REPEAT_DELAY;
        throwTnt(player, speed, imprecision, fuseTicks);
        // With repeat 3 and delay 10, throws happen at 0, 10, 20 and 30 ticks, four in total.
        scheduleRepeat(player, speed, imprecision, fuseTicks, repeat, repeatDelay);
    }

    private static void scheduleRepeat(Player player, double speed, float imprecision, int fuseTicks,
                                       int repeatsRemaining, int repeatDelay) {
        if (repeatsRemaining <= 0)
            return;
        // Each task throws once and then schedules the next with one fewer remaining, so a chain
        // has at most one pending task.
        SchedulerUtils.runLater(ItemTag.get(), player, repeatDelay, () -> {
            // A player who has left or died ends the chain, and the remaining throws are dropped.
            if (!player.isOnline() || player.isDead())
                return;
            throwTnt(player, speed, imprecision, fuseTicks);
            scheduleRepeat(player, speed, imprecision, fuseTicks, repeatsRemaining - 1, repeatDelay);
        });
    }

    @Override
    public @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull List<String> strings) {
        String arg = strings.isEmpty() ? "" : strings.getLast();
        // The list size minus one is the index of the argument being typed, from speed at 0 to
        // repeat delay at 4.
        return switch (strings.size() - 1) {
            case 0 -> CompleteUtility.complete(arg, List.of("0.5", "1", "2"));
            case 1 -> CompleteUtility.complete(arg, List.of("0", "0.1", "0.25", "0.5"));
            case 2 -> CompleteUtility.complete(arg, List.of("20", "40", "60", "80"));
            case 3 -> CompleteUtility.complete(arg, List.of("0", "1", "2", "3"));
            case 4 -> CompleteUtility.complete(arg, List.of("1", "5", "10", "20"));
            default -> List.of();
        };
    }

    private static void throwTnt(Player player, double speed, float imprecision, int fuseTicks) {
        Location launchLocation = player.getEyeLocation();
        launchLocation.setDirection(player.getLocation().getDirection());
        // nextFloat(origin, bound) throws when origin is not below bound, so this block must be
        // skipped when imprecision is zero.
        if (imprecision > 0F) {
            ThreadLocalRandom random = ThreadLocalRandom.current();
            // Yaw and pitch each move by a uniform offset in [-imprecision, imprecision) degrees.
            launchLocation.setYaw(launchLocation.getYaw() + random.nextFloat(-imprecision, imprecision));
            launchLocation.setPitch(launchLocation.getPitch() + random.nextFloat(-imprecision, imprecision));
        }
        // The unit view direction times speed gives the velocity; speed 0 leaves the TNT at eye
        // level with no push.
        Vector velocity = launchLocation.getDirection().normalize().multiply(speed);
        // The function passed to spawnEntity runs before the entity is added to the world, so
        // velocity, fuse and source are already set when the TNT appears.
        player.getWorld().spawnEntity(launchLocation, EntityType.TNT, CreatureSpawnEvent.SpawnReason.CUSTOM, entity -> {
            // The cast holds because EntityType.TNT spawns a TNTPrimed entity.
            TNTPrimed tnt = (TNTPrimed) entity;
            tnt.setVelocity(velocity);
            tnt.setFuseTicks(fuseTicks);
            // Recording the player as the source ties the TNT to the player who threw it.
            tnt.setSource(player);
        });
    }

    private static void validateNonNegativeFinite(String value, String label) {
        double parsed = Double.parseDouble(value);
        if (!Double.isFinite(parsed) || parsed < 0D)
            throw new IllegalArgumentException(label + " must be a finite non-negative number");
    }

    private static String[] arguments(String value) {
        return value == null || value.isBlank() ? new String[0] : value.trim().split("\\s+");
    }
}
