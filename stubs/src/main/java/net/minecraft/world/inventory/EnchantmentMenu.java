// Stand-in for Minecraft's EnchantmentMenu (host not available here): only the shape the mod's mixin targets; no enchanting.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EnchantmentMenu extends AbstractContainerMenu {
    public EnchantmentMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        // A null type makes getType throw, where Minecraft's menu reports the enchantment menu
        // type.
        super(null, containerId);
    }

    /** MC recomputes the three offers here; the stand-in has no enchantments. */
    public void slotsChanged(Container container) {
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) { return true; }
}
