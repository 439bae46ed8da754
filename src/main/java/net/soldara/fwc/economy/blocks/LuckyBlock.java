/*
 * Block that drops a random set of money items when broken. getDrops rolls seven independent
 * chances, from the most common tier to the rarest, and builds the result without the loot
 * parameters. Each hit adds one stack, usually of size 1 but sometimes larger. create() supplies
 * the gold-coloured, metal-sounding properties, and CODEC rebuilds the block from properties
 * alone.
 */
package net.soldara.fwc.economy.blocks;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.soldara.fwc.init.FwModItems;

public class LuckyBlock extends Block {

    public static final MapCodec<LuckyBlock> CODEC = simpleCodec(LuckyBlock::new);

    public LuckyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends LuckyBlock> codec() {
        return CODEC;
    }

    public static LuckyBlock create() {
        // strength sets destroy time 0.5 and explosion resistance 1.0, so the block breaks quickly
        // by hand.
        return new LuckyBlock(BlockBehaviour.Properties.of()
                .mapColor(MapColor.GOLD)
                .sound(SoundType.METAL)
                .strength(0.5f, 1.0f));
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // The list can come back empty: every tier misses with probability
        // 0.30*0.50*0.65*0.85*0.93*0.97*0.99, about 7.4%.
        List<ItemStack> drops = new ArrayList<>();
        // ThreadLocalRandom is separate from the level's random source, so drops cannot be
        // reproduced from the world seed.
        ThreadLocalRandom random = ThreadLocalRandom.current();

        if (random.nextDouble() < 0.70) {
            // nextInt(2, 6) excludes its upper bound and yields 2 to 5, so half of all hits give 2
            // to 5 coins and the rest give one.
            int count = random.nextDouble() < 0.5 ? random.nextInt(2, 6) : 1;
            drops.add(new ItemStack(FwModItems.COIN_1M.get(), count));
        }

        if (random.nextDouble() < 0.50) {
            int count = random.nextDouble() < 0.20 ? random.nextInt(2, 4) : 1;
            drops.add(new ItemStack(FwModItems.BILL_5M.get(), count));
        }

        if (random.nextDouble() < 0.35) {
            int count = random.nextDouble() < 0.10 ? 2 : 1;
            drops.add(new ItemStack(FwModItems.BILL_10M.get(), count));
        }

        if (random.nextDouble() < 0.15) {
            int count = random.nextDouble() < 0.05 ? 2 : 1;
            drops.add(new ItemStack(FwModItems.BILL_20M.get(), count));
        }

        if (random.nextDouble() < 0.07) {
            int count = random.nextDouble() < 0.03 ? 2 : 1;
            drops.add(new ItemStack(FwModItems.BILL_50M.get(), count));
        }

        if (random.nextDouble() < 0.03) {
            int count = random.nextDouble() < 0.02 ? 2 : 1;
            drops.add(new ItemStack(FwModItems.BILL_100M.get(), count));
        }

        if (random.nextDouble() < 0.01) {
            // Only 1% of the 1% hits roll 2 to 10 bills, about one break in ten thousand.
            int count = random.nextDouble() < 0.01 ? random.nextInt(2, 11) : 1;
            drops.add(new ItemStack(FwModItems.BILL_200M.get(), count));
        }

        return drops;
    }
}
