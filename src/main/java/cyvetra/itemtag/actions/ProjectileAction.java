/*
 * Launches a projectile entity, chosen by alias, from the player's eyes, once or several times in
 * a row. The info holds the entity, then an optional speed, an imprecision in degrees, a count of
 * extra shots and a delay in ticks. validateInfo checks each field, and fixActionInfo replaces the
 * entity with its enum name, the form that execute's EntityType.valueOf reads. execute fires one
 * shot at once through fire and hands the rest to scheduleRepeat, which chains delayed tasks
 * through SchedulerUtils. Missing optional fields take the DEFAULT_ constants.
 */
package cyvetra.itemtag.actions;

import cyvetra.itemedit.aliases.Aliases;
import cyvetra.itemedit.utility.CompleteUtility;
import cyvetra.itemedit.utility.SchedulerUtils;
import cyvetra.itemtag.ItemTag;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import lombok.extern.slf4j.Slf4j;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Slf4j
public class ProjectileAction extends Action {
    private static final double DEFAULT_SPEED = 2.0;
    private static final double DEFAULT_IMPRECISION = 0.0;
    /**
     * Number of extra shots after the first; zero fires exactly once.
     */
    private static final int DEFAULT_REPEAT = 0;
    /**
     * Ticks between consecutive shots in a repeat chain.
     */
    private static final int DEFAULT_REPEAT_DELAY = 5;

    public ProjectileAction() {
        super("projectile", ItemTag.get());
    }

    @Override
    public void validateInfo(@NotNull String info) {
        String[] a = arguments(info);
        if (a.length < 1 || a.length > 5)
            throw new IllegalArgumentException("Expected: <projectile> [speed] [imprecision] [repeat] [repeatdelay]");
        // Only spawnable types whose entity class extends Projectile pass, and this is what keeps
        // the unchecked cast in fire valid.
        if (resolveProjectile(a[0]) == null) throw new IllegalArgumentException("Entity must be a spawnable projectile");
        if (a.length >= 2) validateNonNegativeFinite(a[1], "Speed");
        if (a.length >= 3) validateNonNegativeFinite(a[2], "Imprecision");
        if (a.length >= 4 && Integer.parseInt(a[3]) < 0) throw new IllegalArgumentException("Repeat must not be negative");
        if (a.length >= 5 && Integer.parseInt(a[4]) < 1) throw new IllegalArgumentException("Repeat delay must be at least 1 tick");
    }

    @Override
    public void execute(@NotNull Player player, @NotNull String info) {
        String[] a = arguments(info);
        EntityType type = EntityType.valueOf(a[0].toUpperCase(Locale.ENGLISH));
        double speed = a.length >= 2 ? Double.parseDouble(a[1]) : DEFAULT_SPEED;
        double imprecision = a.length >= 3 ? Double.parseDouble(a[2]) : DEFAULT_IMPRECISION;
        int repeat = a.length >= 4 ? Integer.parseInt(a[3]) : DEFAULT_REPEAT;
        int repeatDelay = a.length >= 5 ? Integer.parseInt(a[4]) : DEFAULT_REPEAT_DELAY;
        fire(player, type, speed, (float) imprecision);
        // With repeat 2 and delay 5, shots go off now, 5 ticks later and 10 ticks later, which is
        // repeat plus one in total.
        scheduleRepeat(player, type, speed, (float) imprecision, repeat, repeatDelay);
    }

    /**
     * Each task fires one shot and then schedules the next with one fewer remaining, so a chain
     * has at most one pending task at a time.
     */
    private static void scheduleRepeat(Player player, EntityType type, double speed, float imprecision,
                                       int repeatsRemaining, int repeatDelay) {
        if (repeatsRemaining <= 0)
            return;
        SchedulerUtils.runLater(ItemTag.get(), player, repeatDelay, () -> {
            // If the player has left or died, the chain ends here and the remaining shots are
            // dropped.
            if (!player.isOnline() || player.isDead())
                return;
            fire(player, type, speed, imprecision);
            scheduleRepeat(player, type, speed, imprecision, repeatsRemaining - 1, repeatDelay);
        });
    }

    @Override
    public String fixActionInfo(@NotNull String info) {
        validateInfo(info);
        String[] a = arguments(info);
        // The enum name stored here is what EntityType.valueOf in execute expects, whatever alias
        // the user typed.
        a[0] = resolveProjectile(a[0]).name();
        return String.join(" ", a);
    }

    @Override
    public @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull List<String> strings) {
        String arg = strings.isEmpty() ? "" : strings.getLast();
        // The list size minus one is the index of the argument being typed; an empty list gives -1
        // and is treated like the first argument.
        return switch (strings.size() - 1) {
            // Only spawnable projectile types are offered, matching the check in
            // resolveProjectile.
            case -1, 0 -> CompleteUtility.complete(arg, Aliases.ENTITY_TYPE,
                    type -> type.isSpawnable() && isProjectile(type));
            case 1 -> CompleteUtility.complete(arg, List.of("0.5", "1", "2"));
            case 2 -> CompleteUtility.complete(arg, List.of("0", "0.1", "0.25", "0.5"));
            case 3 -> CompleteUtility.complete(arg, List.of("0", "1", "2", "3"));
            case 4 -> CompleteUtility.complete(arg, List.of("1", "5", "10", "20"));
            default -> List.of();
        };
    }

    @SuppressWarnings("unchecked")
    private static void fire(Player player, EntityType type, double speed, float imprecision) {
        Location launchLocation = player.getEyeLocation();
        launchLocation.setDirection(player.getLocation().getDirection());
        // ThreadLocalRandom.nextFloat(origin, bound) throws when origin is not below bound, so
        // this block must be skipped when imprecision is zero.
        if (imprecision > 0F) {
            ThreadLocalRandom random = ThreadLocalRandom.current();
            // Yaw and pitch each shift by a uniform offset in [-imprecision, imprecision) degrees;
            // imprecision 0.5 moves the aim by at most half a degree on each axis.
            launchLocation.setYaw(launchLocation.getYaw() + random.nextFloat(-imprecision, imprecision));
            launchLocation.setPitch(launchLocation.getPitch() + random.nextFloat(-imprecision, imprecision));
        }
        // The unit direction scaled by speed gives the velocity, so speed 2 yields a velocity of
        // length 2 and speed 0 a launch with no velocity.
        Vector velocity = launchLocation.getDirection().normalize().multiply(speed);
        Projectile projectile = player.launchProjectile(
                (Class<? extends Projectile>) type.getEntityClass(), velocity);
        // Arrows launched this way can be picked up only by players in creative mode.
        if (projectile instanceof AbstractArrow arrow)
            arrow.setPickupStatus(AbstractArrow.PickupStatus.CREATIVE_ONLY);
    }

    /**
     * Rejects NaN, infinities and negatives; text that is not a number throws
     * NumberFormatException from parseDouble.
     */
    private static void validateNonNegativeFinite(String value, String label) {
        double parsed = Double.parseDouble(value);
        if (!Double.isFinite(parsed) || parsed < 0D)
            throw new IllegalArgumentException(label + " must be a finite non-negative number");
    }

    private static boolean isProjectile(EntityType type) {
        Class<?> entityClass = type.getEntityClass();
        return entityClass != null && Projectile.class.isAssignableFrom(entityClass);
    }

    private static EntityType resolveProjectile(String input) {
        EntityType type = Aliases.ENTITY_TYPE.convertAlias(input);
        return type != null && type.isSpawnable() && isProjectile(type) ? type : null;
    }

    private static String[] arguments(String value) {
        return value == null || value.isBlank() ? new String[0] : value.trim().split("\\s+");
    }
}
