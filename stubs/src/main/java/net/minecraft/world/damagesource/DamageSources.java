// Stand-in for Minecraft's DamageSources (host not available here): factory for the damage sources used.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
}
