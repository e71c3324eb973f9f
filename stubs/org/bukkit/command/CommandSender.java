/* Stand-in for the Bukkit server API: whatever can run a command and be told something. */
package org.bukkit.command;

import org.jetbrains.annotations.NotNull;

public class CommandSender {

    /**
     * Drops the message here; a server's senders are shown it.
     */
    public void sendMessage(@NotNull String message) {
    }
}
