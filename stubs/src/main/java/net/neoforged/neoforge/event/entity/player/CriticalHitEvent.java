// Stand-in for NeoForge's CriticalHitEvent (host not available here): decides whether a player's attack is critical.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private float damageMultiplier;
    private boolean criticalHit;

    /**
     * Target is dropped and vanillaCritical is not kept; NeoForge keeps both for getTarget and
     * isVanillaCritical.
     */
    public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean vanillaCritical) {
        super(player);
        this.damageMultiplier = damageMultiplier;
        this.criticalHit = vanillaCritical;
    }

    public boolean isCriticalHit() {
        return criticalHit;
    }

    public void setCriticalHit(boolean criticalHit) {
        this.criticalHit = criticalHit;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }
}
