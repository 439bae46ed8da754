package net.soldara.fwc.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.soldara.fwc.persona.PersonaData;
import net.soldara.fwc.persona.PersonaEvents;
import net.soldara.fwc.persona.PersonaService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for EnchantmentMenu to apply persona wisdom-based enchantability.
 * Wisdom trait affects the enchantment table's QUALITY LEVEL (enchantability seed),
 * NOT level capping.
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {

    @Unique
    private Player furwatch$openingPlayer;

    /**
     * Captured once at construction so later hooks know who opened the table; stays null if the
     * inventory was null, which disables every wisdom adjustment below.
     */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void furwatch$capturePlayer(int containerId, Inventory playerInventory, ContainerLevelAccess access, CallbackInfo ci) {
        if (playerInventory != null) {
            furwatch$openingPlayer = playerInventory.player;
        }
    }

    /**
     * Publishes the player in a thread-local only for the duration of slotsChanged so code reached
     * from it can see who is enchanting.
     */
    @Inject(method = "slotsChanged", at = @At("HEAD"))
    private void furwatch$onSlotsChangedHead(Container inventory, CallbackInfo info) {
        if (furwatch$openingPlayer != null) {
            PersonaEvents.CURRENT_ENCHANTING_PLAYER.set(furwatch$openingPlayer);
        }
    }

    /**
     * Clears the thread-local on every normal return so the player never leaks into a later,
     * unrelated slotsChanged on the same thread.
     */
    @Inject(method = "slotsChanged", at = @At("RETURN"))
    private void furwatch$onSlotsChangedReturn(Container inventory, CallbackInfo info) {
        PersonaEvents.CURRENT_ENCHANTING_PLAYER.remove();
    }

    /**
     * Modify enchantmentPower (the QUALITY LEVEL / enchantability seed).
     * This affects which enchantments can be offered and at what levels.
     * Wisdom affects the POOL of available enchantments, not the maximum level.
     */
    @ModifyVariable(method = "getEnchantmentList", at = @At("HEAD"), ordinal = 1, argsOnly = true)
    private int furwatch$modifyEnchantmentQualityLevel(int enchantmentPower) {
        // A power of 0 is left untouched, so the adjustment never turns a no-offer slot into an
        // offering one.
        if (furwatch$openingPlayer != null && enchantmentPower > 0) {
            PersonaData data = PersonaService.getPersonaData(furwatch$openingPlayer);
            int wisdom = data.wisdom();

            // Wisdom between -2 and 2 falls through unchanged. Example scholar: power 30 gives
            // ceil(30 / 0.75) = 40, plus 5 is 45, capped to 40.
            if (wisdom >= 3) {
                // Scholar: Higher enchantability (better enchantments available)
                int multiplied = (int) Math.ceil(enchantmentPower / 0.75F);
                return Math.min(40, multiplied + 5);
            } else if (wisdom <= -3) {
                // Fool: Lower enchantability (worse enchantments available)
                int multiplied = (int) Math.floor(enchantmentPower * 0.65F);
                // Example fool: power 10 gives floor(6.5) = 6; power 1 gives 0, raised to the
                // floor of 1.
                return Math.max(1, multiplied);
            }
        }
        return enchantmentPower;
    }
}
