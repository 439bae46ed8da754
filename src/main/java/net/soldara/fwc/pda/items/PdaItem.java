package net.soldara.fwc.pda.items;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.soldara.fwc.init.FwDataComponents;
import net.soldara.fwc.pda.data.PdaData;

/**
 * PDA device. The first use links an unowned PDA to the player using it; an owned PDA keeps its
 * owner.
 */
public class PdaItem extends Item {

    public PdaItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        PdaData data = stack.get(FwDataComponents.PDA_DATA.get());
        // Returning pass on an owned PDA leaves the stack untouched and lets other use handling
        // run.
        if (data != null && data.hasOwner()) {
            return InteractionResultHolder.pass(stack);
        }

        // Only the server links the PDA. The client reports success without changing the stack and
        // gets the owner through the synchronised component.
        if (!level.isClientSide()) {
            // Messages and contacts already on the stack are kept; only the owner is set.
            PdaData base = data != null ? data : PdaData.EMPTY;
            // The name is captured at link time and is not refreshed later.
            String name = player.getName().getString();
            stack.set(FwDataComponents.PDA_DATA.get(), base.withOwner(player.getUUID(), name));
            player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §aPDA vinculado a §e" + name + "§a."));
        }
        // This gives SUCCESS on the client and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
