// Stand-in for Minecraft's EntityType (host not available here): the kinds of entity the host spawns.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item");
    public static final EntityType<Player> PLAYER = new EntityType<>("player");

    private final String name;

    private EntityType(String name) { this.name = name; }
    public Component getDescription() { return Component.translatable("entity.minecraft." + name); }

    @Override
    public String toString() { return "minecraft:" + name; }
}
