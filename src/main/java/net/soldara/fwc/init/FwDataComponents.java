/*
 * Registers the two item data component types that hold PDA and wallet state on a stack, both in
 * one fursmp DeferredRegister. Each one pairs its record's CODEC, used when the stack is saved,
 * with its STREAM_CODEC, used when the stack is sent to clients. A field added to either record
 * therefore has to appear in both of its codecs.
 */
package net.soldara.fwc.init;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.soldara.fwc.economy.data.WalletData;
import net.soldara.fwc.pda.data.PdaData;

/**
 * Item data components; both are saved with the stack and synced to clients.
 */
public class FwDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "fursmp");

    /**
     * Item and packet code reach this type through PDA_DATA.get(), which only resolves once this
     * register has run.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PdaData>> PDA_DATA =
            DATA_COMPONENTS.register("pda_data", () -> DataComponentType.<PdaData>builder()
                    .persistent(PdaData.CODEC)
                    .networkSynchronized(PdaData.STREAM_CODEC)
                    .build());

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<WalletData>> WALLET_DATA =
            DATA_COMPONENTS.register("wallet_data", () -> DataComponentType.<WalletData>builder()
                    .persistent(WalletData.CODEC)
                    .networkSynchronized(WalletData.STREAM_CODEC)
                    .build());
}
