/* Stand-in for the Bukkit server API: a command registered by a plug-in. */
package org.bukkit.command;

public class Command {
}
