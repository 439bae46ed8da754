// Stand-in for Minecraft's AbstractVillager (host not available here): a trader with offers (MC: via AgeableMob).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends LivingEntity {
    /**
     * Never filled, where Minecraft generates trades on first getOffers.
     */
    protected MerchantOffers offers = new MerchantOffers();

    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }
    public MerchantOffers getOffers() { return offers; }
}
