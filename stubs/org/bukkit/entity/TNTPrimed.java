/* Stand-in for the Bukkit server API: lit TNT, with its fuse and who lit it. */
package org.bukkit.entity;

import org.jetbrains.annotations.Nullable;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;
    private Entity source;

    public int getFuseTicks() {
        return fuseTicks;
    }

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }

    public @Nullable Entity getSource() {
        return source;
    }

    public void setSource(@Nullable Entity source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return super.toString() + ", fuse " + fuseTicks + ", source " + source;
    }
}
