/*
 * Stand-in for a Minecraft server's console, not part of the Bukkit API: loads the plug-in that plugin.yml names,
 * puts one player in one world and reads lines. A command line runs as that player, "tab <command line>" prints
 * the completions of its last argument, and "tick N" lets N ticks pass. New entities are printed after each line.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

    public static void main(String[] args) throws Exception {
        String main;
        try (InputStream in = Console.class.getResourceAsStream("/plugin.yml")) {
            // Takes the first line beginning with main: without parsing YAML, unlike a server,
            // which also reads the commands and other keys.
            main = new String(in.readAllBytes()).lines().filter(line -> line.startsWith("main:"))
                    .findFirst().orElseThrow().substring(5).trim();
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        plugin.onEnable();
        World world = new World();
        Player player = new Player("Steve", new Location(world, 0, 64, 0, 0, 0));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            List<Entity> entities = world.getEntities();
            int seen = entities.size();
            String[] words = line.split(" ", -1);
            try {
                if (words[0].equals("tick")) Bukkit.getScheduler().tick(Integer.parseInt(words[1]));
                else if (words[0].equals("tab"))
                    System.out.println(plugin.onTabComplete(player, new Command(), words[1], Arrays.copyOfRange(words, 2, words.length)));
                else plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            entities.subList(seen, entities.size()).forEach(entity -> System.out.println("new " + entity));
        }
    }
}
