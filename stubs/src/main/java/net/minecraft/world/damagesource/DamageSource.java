// Stand-in for Minecraft's DamageSource (host not available here): who caused the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    /** Stand-in: MC takes a Holder<DamageType>, not a message id; only the causing entity is kept. */
    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }
}
