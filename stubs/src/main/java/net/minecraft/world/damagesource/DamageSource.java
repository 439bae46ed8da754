// Stand-in for Minecraft's DamageSource (host not available here): the kind of damage and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    /** Stand-in: MC takes a Holder<DamageType>; here the damage type is its message id. */
    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() { return msgId; }

    /** The entity responsible (e.g. the shooter), or null. */
    public Entity getEntity() { return causingEntity; }

    /** The entity that hit (e.g. the arrow), or null. */
    public Entity getDirectEntity() { return directEntity; }
}
