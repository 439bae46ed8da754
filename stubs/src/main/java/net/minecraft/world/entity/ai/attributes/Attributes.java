// Stand-in for Minecraft's Attributes (host not available here): the vanilla attributes the mod reads or modifies.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> LUCK = of("luck", 0.0, -1024.0, 1024.0);
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> SCALE = of("scale", 1.0, 0.0625, 16.0);

    private static Holder<Attribute> of(String name, double defaultValue, double min, double max) {
        return Holder.direct(new RangedAttribute("attribute.name.generic." + name, defaultValue, min, max));
    }
}
