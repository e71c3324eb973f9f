/* Stand-in for the Bukkit server API: a place in a world, facing by Minecraft's rules (yaw 0 faces +Z, yaw 90 faces -X, pitch 90 faces down). */
package org.bukkit;

import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class Location {
    private final World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public @NotNull Vector getDirection() {
        double yawRadians = Math.toRadians(yaw), pitchRadians = Math.toRadians(pitch);
        double xz = Math.cos(pitchRadians);
        return new Vector(-xz * Math.sin(yawRadians), -Math.sin(pitchRadians), xz * Math.cos(yawRadians));
    }

    /** Faces the vector's way; a straight up or down vector keeps the yaw. */
    public @NotNull Location setDirection(@NotNull Vector vector) {
        double xz = Math.hypot(vector.x(), vector.z());
        pitch = (float) Math.toDegrees(Math.atan2(-vector.y(), xz));
        if (xz > 0) yaw = (float) Math.toDegrees(Math.atan2(-vector.x(), vector.z()));
        return this;
    }

    public @NotNull Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public @NotNull Vector toVector() {
        return new Vector(x, y, z);
    }

    @Override
    public @NotNull Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        // Prints only the coordinates, where Bukkit's Location also prints world, yaw and pitch;
        // the tests compare these strings.
        return toVector().toString();
    }
}
