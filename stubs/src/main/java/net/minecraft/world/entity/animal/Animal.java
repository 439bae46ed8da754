// Stand-in for Minecraft's Animal (host not available here): farm animals (MC: via AgeableMob/Mob).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Animal extends LivingEntity {
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
}
