/* Stand-in for the Bukkit server API: a vector in blocks, or blocks a tick for a velocity. */
package org.bukkit.util;

import org.jetbrains.annotations.NotNull;

public record Vector(double x, double y, double z) {

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public @NotNull Vector normalize() {
        return multiply(1 / length());
    }

    /**
     * Returns a new vector, unlike Bukkit, whose multiply scales this one in place.
     */
    public @NotNull Vector multiply(double m) {
        return new Vector(x * m, y * m, z * m);
    }

    @Override
    public String toString() {
        return "(" + round(x) + ", " + round(y) + ", " + round(z) + ")";
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100D;
    }
}
