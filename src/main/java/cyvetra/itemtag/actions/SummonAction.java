/*
 * Spawns one or more entities of a chosen spawnable type in a ring around the player. validateInfo
 * checks the entity, quantity and spread, and fixActionInfo stores the enum name that execute's
 * EntityType.valueOf reads. execute places each entity on a horizontal circle of radius spread,
 * centred on the player's feet, with angles measured from the player's facing.
 */
package cyvetra.itemtag.actions;

import cyvetra.itemedit.aliases.Aliases;
import cyvetra.itemedit.utility.CompleteUtility;
import cyvetra.itemtag.ItemTag;

import java.util.List;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SummonAction extends Action {
    /**
     * Radius in blocks of the ring when no spread is given.
     */
    private static final double DEFAULT_SPREAD = 1.5;

    public SummonAction() {
        super("summon", ItemTag.get());
    }

    @Override
    public void validateInfo(@NotNull String info) {
        String[] a = arguments(info);
        if (a.length < 1 || a.length > 3)
            throw new IllegalArgumentException("Expected: <entity> [quantity] [spread]");
        if (resolveEntity(a[0]) == null) throw new IllegalArgumentException("Entity must be spawnable");
        if (a.length >= 2 && Integer.parseInt(a[1]) < 1) throw new IllegalArgumentException("Quantity must be positive");
        if (a.length == 3) {
            // Text that is not a number throws NumberFormatException, which is an
            // IllegalArgumentException like the other rejections.
            double spread = Double.parseDouble(a[2]);
            if (!Double.isFinite(spread) || spread < 0D)
                throw new IllegalArgumentException("Spread must be a finite non-negative number");
        }
    }

    @Override
    public void execute(@NotNull Player player, @NotNull String info) {
        String[] a = arguments(info);
        EntityType type = EntityType.valueOf(a[0].toUpperCase(Locale.ENGLISH));
        int quantity = a.length >= 2 ? Integer.parseInt(a[1]) : 1;
        double spread = a.length >= 3 ? Double.parseDouble(a[2]) : DEFAULT_SPREAD;
        Location origin = player.getLocation();
        World world = player.getWorld();
        // The player's yaw in radians is the angle that the whole formation is measured from.
        double yaw = Math.toRadians(origin.getYaw());
        for (int index = 0; index < quantity; index++) {
            double degrees;
            // Two entities sit 60 degrees to either side of the facing, and one sits straight
            // ahead. Three or more are spaced evenly starting from the facing, so quantity 4 gives
            // 0, 90, 180 and 270 degrees.
            if (quantity == 2) degrees = index == 0 ? -60D : 60D;
            else if (quantity == 1) degrees = 0D;
            else degrees = 360D * index / quantity;
            double direction = yaw + Math.toRadians(degrees);
            // Bukkit's yaw points along (-sin, 0, cos), so yaw 0 with spread 1.5 puts the first
            // entity 1.5 blocks along +Z. Cloning leaves origin unchanged for the next iteration.
            Location spawnLocation = origin.clone().add(-Math.sin(direction) * spread, 0D, Math.cos(direction) * spread);
            world.spawnEntity(spawnLocation, type);
        }
    }

    @Override
    public String fixActionInfo(@NotNull String info) {
        validateInfo(info);
        String[] a = arguments(info);
        a[0] = resolveEntity(a[0]).name();
        return String.join(" ", a);
    }

    @Override
    public @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull List<String> strings) {
        String arg = strings.isEmpty() ? "" : strings.getLast();
        // The list size minus one is the index of the argument being typed; an empty list gives -1
        // and is treated like the first argument.
        return switch (strings.size() - 1) {
            case -1, 0 -> CompleteUtility.complete(arg, Aliases.ENTITY_TYPE, EntityType::isSpawnable);
            case 1 -> CompleteUtility.complete(arg, List.of("1", "2", "3", "4", "5"));
            case 2 -> CompleteUtility.complete(arg, List.of("1", "1.5", "2", "3", "5"));
            default -> List.of();
        };
    }

    private static String[] arguments(String value) {
        return value == null || value.isBlank() ? new String[0] : value.trim().split("\\s+");
    }

    private static EntityType resolveEntity(String input) {
        EntityType type = Aliases.ENTITY_TYPE.convertAlias(input);
        // Returns null both for unknown aliases and for types that cannot be spawned, so
        // validateInfo rejects both the same way.
        return type != null && type.isSpawnable() ? type : null;
    }
}
