/*
 * Adjusts villager trade prices by the trading player's charisma, after the villager has set its
 * special prices for that player. The persona's discount factor becomes a whole-item price change
 * for each offer. That change is scaled by the offer's base first-cost count and is never less
 * than one item. Positive factors lower the price and negative factors raise it.
 */
package net.soldara.fwc.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.soldara.fwc.persona.PersonaData;
import net.soldara.fwc.persona.PersonaService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class VillagerMixin extends AbstractVillager {
    protected VillagerMixin(final EntityType<? extends AbstractVillager> entityType, final Level level) {
        super(entityType, level);
    }

    @Inject(method = "updateSpecialPrices", at = @At("TAIL"))
    private void furwatch$applyCharismaTradingModifier(final Player player, final CallbackInfo ci) {
        if (player == null) {
            return;
        }
        
        PersonaData data = PersonaService.getPersonaData(player);
        double discountFactor = data.getCharismaVillagerDiscountFactor();
        
        // Factors within a millionth of zero count as neutral, so offers are left alone rather
        // than being moved by the one-item minimum.
        if (Math.abs(discountFactor) < 1.0e-6) {
            return;
        }
        
        for (MerchantOffer offer : this.getOffers()) {
            // Scaling uses the base count, not the current price. A factor of 0.1 with a base of
            // 32 gives floor(3.2)=3 off. A factor of 0.01 with a base of 5 floors to 0 and is
            // raised to 1.
            int baseCount = offer.getBaseCostA().getCount();
            
            if (discountFactor > 0) {
                // DISCOUNT: Negative spDiff makes price cheaper
                int discount = Math.max((int) Math.floor(discountFactor * baseCount), 1);
                offer.addToSpecialPriceDiff(-discount);
            } else {
                // SURCHARGE: Positive spDiff makes price more expensive  
                int surcharge = Math.max((int) Math.floor(Math.abs(discountFactor) * baseCount), 1);
                offer.addToSpecialPriceDiff(surcharge);
            }
        }
    }
}
