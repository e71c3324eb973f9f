/* Stand-in for the Bukkit server API: an arrow, with who may pick it up. */
package org.bukkit.entity;

import org.jetbrains.annotations.NotNull;

public class AbstractArrow extends Projectile {
    private PickupStatus pickupStatus = PickupStatus.ALLOWED;

    public @NotNull PickupStatus getPickupStatus() {
        return pickupStatus;
    }

    public void setPickupStatus(@NotNull PickupStatus status) {
        pickupStatus = status;
    }

    @Override
    public String toString() {
        return super.toString() + ", pickup " + pickupStatus;
    }

    /**
     * Lacks Bukkit's DISALLOWED status.
     */
    public enum PickupStatus { ALLOWED, CREATIVE_ONLY }
}
