// Stand-in for Minecraft's Villager (host not available here): the target of the mod's VillagerMixin; no trading AI.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    /** MC adjusts prices by the player's reputation (none here) before trading; the mixin adds to it. */
    private void updateSpecialPrices(Player player) {
    }
}
