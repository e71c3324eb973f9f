/*
 * Drives the plug-in end to end against the stub server: each test enables a fresh ItemTag, runs
 * command lines as one player, advances the shared scheduler and checks the messages, effects and
 * entities that result. Entities print as type, place and velocity, so expected positions and
 * motions are compared as strings.
 */
package cyvetra.itemtag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyvetra.itemedit.aliases.Aliases;
import cyvetra.itemtag.actions.PotionEffectAction;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * Runs /itemtag as a player facing yaw 0 (+Z) in a world of the server stand-in.
 */
class ItemTagTest {
    private final World world = new World();
    private final Player player = new Player("Steve", new Location(world, 0, 64, 0, 0, 0));
    private final ItemTag plugin = new ItemTag();

    @BeforeEach
    void enable() {
        plugin.onEnable();
    }

    private void run(String line) {
        // Plain split drops trailing empty words, so a typed line reaches onCommand as its words
        // only.
        plugin.onCommand(player, new Command(), "itemtag", line.split(" "));
    }

    private List<String> tab(String line) {
        // The limit -1 keeps a trailing empty word, so tab("summon ") asks to complete an empty
        // second argument, as a client does after a space.
        return plugin.onTabComplete(player, new Command(), "itemtag", line.split(" ", -1));
    }

    private List<String> entities() {
        return world.getEntities().stream().map(Object::toString).toList();
    }

    private List<String> positions() {
        return world.getEntities().stream().map(entity -> entity.getLocation().toString()).toList();
    }

    private static void tick(int ticks) {
        Bukkit.getScheduler().tick(ticks);
    }

    @Nested
    class Jobs {

        @Test
        void startRegistersTheActionsOfTheMainClassThatPluginYmlNames() throws Exception {
            // Checks that plugin.yml names this class as main and declares an indented itemtag
            // entry.
            String yml = new String(ItemTag.class.getResourceAsStream("/plugin.yml").readAllBytes());
            assertTrue(yml.contains("main: " + ItemTag.class.getName() + "\n") && yml.contains("\n  itemtag:\n"));
            run("fly");
            assertEquals("Usage: /itemtag <potion|projectile|summon|throwtnt> [info...]", player.messages.getLast());
        }

        @Test
        void potionGivesTheEffectWithAliasesResolved() {
            // Level 2 becomes amplifier 1, yes and no set ambient and particles, and the icon
            // stays on.
            run("potion SPEED 200 2 yes no");
            assertEquals(List.of(new PotionEffect(PotionEffectType.SPEED, 200, 1, true, false, true)),
                    List.copyOf(player.getActivePotionEffects()));
        }

        @Test
        void projectileFiresFromTheEyesThenRepeats() {
            // Speed 1.5, no imprecision, two repeats five ticks apart: the first arrow leaves the
            // eyes at 64 + 1.62 = 65.62 along +Z, the next at tick 5 and the last by tick 10.
            run("projectile arrow 1.5 0 2 5");
            String arrow = "ARROW at (0.0, 65.62, 0.0) moving (0.0, 0.0, 1.5), pickup CREATIVE_ONLY";
            assertEquals(List.of(arrow), entities());
            tick(4);
            assertEquals(1, entities().size());
            tick(1);
            assertEquals(List.of(arrow, arrow), entities());
            tick(20);
            assertEquals(3, entities().size());
        }

        @Test
        void summonSpreadsMoreThanTwoOnACircle() {
            // Four zombies 2 blocks away, a quarter turn apart, starting ahead on +Z and turning
            // toward -X.
            run("summon zombie 4 2");
            assertEquals(List.of("(0.0, 64.0, 2.0)", "(-2.0, 64.0, 0.0)", "(0.0, 64.0, -2.0)", "(2.0, 64.0, 0.0)"),
                    positions());
        }

        @Test
        void throwTntWithTheDefaults() {
            // With no info the defaults are speed 2, fuse 60 and the player as source.
            run("throwtnt");
            assertEquals(List.of("TNT at (0.0, 65.62, 0.0) moving (0.0, 0.0, 2.0), fuse 60, source Steve"), entities());
        }

        @Test
        void tabCompletesActionIdsThenTheActionsArguments() {
            assertEquals(List.of("potion", "projectile", "summon", "throwtnt"), tab(""));
            assertEquals(List.of("speed"), tab("potion SP"));
            // Of the boolean aliases only true starts with t.
            assertEquals(List.of("true"), tab("potion speed 20 2 t"));
            assertEquals(List.of("arrow", "snowball", "tnt", "zombie"), tab("summon "));
            assertEquals(List.of("arrow", "snowball"), tab("projectile "));
            // After speed and imprecision the third argument is the fuse, offered in steps of 20.
            assertEquals(List.of("20", "40", "60", "80"), tab("throwtnt 1 0 "));
        }
    }

    @Nested
    class Potion {

        @Test
        void aliasAndKeyAreBothStoredAsTheKey() {
            PotionEffectAction action = new PotionEffectAction();
            // Both the alias and the typed key come back as the full key, and yes and no as true
            // and false, which is what execute later reads.
            assertEquals("minecraft:speed 20 1 true false", action.fixActionInfo("SPEED 20 1 yes no"));
            assertEquals("minecraft:speed infinite 1", action.fixActionInfo("minecraft:speed infinite 1"));
        }

        @Test
        void infiniteAndLevelOneWithDefaultFlags() {
            // infinite gives duration -1 and level 1 gives amplifier 0; ambient off, particles and
            // icon on are the defaults.
            run("potion minecraft:jump_boost infinite 1");
            assertEquals(List.of(new PotionEffect(PotionEffectType.JUMP_BOOST, -1, 0, false, true, true)),
                    List.copyOf(player.getActivePotionEffects()));
        }

        @Test
        void badInfoIsRefusedWithAMessageAndNoEffect() {
            List<String> refused = List.of("speed 20 0", "speed 20 257", "speed 20 x", "fly 20 1", "speed 0 1",
                    "speed 20 1 maybe", "speed 20");
            // Each refused line sends one message and gives no effect; the second, level 257,
            // shows the level range 1 to 256.
            refused.forEach(info -> run("potion " + info));
            assertEquals(refused.size(), player.messages.size());
            assertEquals("Level must be between 1 and 256", player.messages.get(1));
            assertTrue(player.getActivePotionEffects().isEmpty());
        }
    }

    @Nested
    class Projectile {

        @Test
        void repeatsStopOnceThePlayerIsOfflineOrDead() {
            // Only the two launches made when each command runs remain: the repeats find the
            // player offline, then dead.
            run("projectile snowball 1 0 3 2");
            player.online = false;
            tick(10);
            player.online = true;
            run("projectile snowball 1 0 3 2");
            player.dead = true;
            tick(10);
            assertEquals(2, entities().size());
        }

        @Test
        void speedIsTheVelocitysLengthWhateverTheImprecision() {
            // Imprecision 10 turns the direction but the velocity keeps length 2.
            run("projectile snowball 2 10");
            assertEquals(2, world.getEntities().getFirst().getVelocity().length(), 1e-6);
        }

        @Test
        void nonProjectileIsRefused() {
            run("projectile zombie");
            assertEquals(List.of("Entity must be a spawnable projectile"), player.messages);
            assertTrue(world.getEntities().isEmpty());
        }
    }

    @Nested
    class Summon {

        @Test
        void oneGoesAheadAndTwoAtSixtyDegreesToEachSide() {
            // One zombie goes 1.5 ahead; two go 1.5 away at 60 degrees either side, 1.5 × sin 60 ≈
            // 1.3 across and 1.5 × cos 60 = 0.75 ahead.
            run("summon zombie");
            run("summon zombie 2");
            assertEquals(List.of("(0.0, 64.0, 1.5)", "(1.3, 64.0, 0.75)", "(-1.3, 64.0, 0.75)"),
                    positions());
        }

        @Test
        void unspawnableTypeIsRefused() {
            run("summon player");
            assertEquals(List.of("Entity must be spawnable"), player.messages);
            assertTrue(world.getEntities().isEmpty());
        }
    }

    @Nested
    class ThrowTnt {

        @Test
        void fuseAndSourceAreSetOnEveryThrow() {
            // Speed 1, fuse 80, one repeat after 3 ticks, so two identical throws.
            run("throwtnt 1 0 80 1 3");
            tick(3);
            String tnt = "TNT at (0.0, 65.62, 0.0) moving (0.0, 0.0, 1.0), fuse 80, source Steve";
            assertEquals(List.of(tnt, tnt), entities());
        }

        @Test
        void tooManyArgumentsAreRefused() {
            run("throwtnt 1 0 80 1 3 9");
            assertEquals(List.of("Expected: [speed] [imprecision] [fuseTicks] [repeat] [repeatdelay]"), player.messages);
            assertTrue(world.getEntities().isEmpty());
        }
    }

    @Test
    void aliasesIgnoreCaseAndGiveNullForAnUnknownAlias() {
        assertEquals(EntityType.ZOMBIE, Aliases.ENTITY_TYPE.convertAlias("ZoMbIe"));
        assertEquals(false, Aliases.BOOLEAN.convertAlias("No"));
        assertNull(Aliases.POTION_EFFECT.convertAlias("flying"));
    }
}
