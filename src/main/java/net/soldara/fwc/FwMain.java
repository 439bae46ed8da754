/*
 * Common mod entry point, loaded on both client and server. The constructor attaches every
 * deferred register to the mod bus. It then adds two listeners: one on the mod bus for network
 * payloads and one on the game bus for commands. Payload registration binds each packet type to
 * its codec and handler, grouped by direction and by phase (play or configuration). Command
 * registration first removes three vanilla private-message literals from the dispatcher root, then
 * adds the mod's own commands.
 */
package net.soldara.fwc;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.soldara.fwc.commands.CommandRemover;
import net.soldara.fwc.commands.PdaTellCommand;
import net.soldara.fwc.commands.PickpocketCommand;
import net.soldara.fwc.commands.SanityCommand;
import net.soldara.fwc.commands.SheetCommand;
import net.soldara.fwc.init.FwAttachments;
import net.soldara.fwc.init.FwDataComponents;
import net.soldara.fwc.init.FwModBlockEntities;
import net.soldara.fwc.init.FwModBlocks;
import net.soldara.fwc.init.FwModEffects;
import net.soldara.fwc.init.FwModItems;
import net.soldara.fwc.init.FwModMenus;
import net.soldara.fwc.init.FwModParticles;
import net.soldara.fwc.init.FwModSounds;
import net.soldara.fwc.network.economy.AtmSyncS2CPacket;
import net.soldara.fwc.network.economy.SyncWalletSlotS2CPacket;
import net.soldara.fwc.network.economy.WalletSyncS2CPacket;
import net.soldara.fwc.network.persona.OpenPersonaSheetS2CPacket;
import net.soldara.fwc.network.persona.SavePersonaSheetC2SPacket;
import net.soldara.fwc.network.sanity.SanitySyncS2CPacket;
import net.soldara.fwc.network.signalblocker.OpenSignalBlockerScreenS2CPacket;
import net.soldara.fwc.network.signalblocker.UpdateSignalBlockerC2SPacket;
import net.soldara.fwc.network.soldara.packets.AuthRequestPacket;
import net.soldara.fwc.network.soldara.packets.AuthResponsePacket;
import net.soldara.fwc.pda.network.SyncPdaDataS2CPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point: registers the deferred registers, the payloads and the commands.
 */
@Mod("fursmp")
public class FwMain {
    /**
     * Shared logger under the mod id; EconomyDatabaseManager reports its database errors through
     * it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("fursmp");

    /**
     * NeoForge passes the mod event bus into this constructor. The registers must be attached
     * here, before the registry events fire, or their entries are never registered.
     */
    public FwMain(IEventBus modBus) {
        // Blocks before items, since the block items resolve their blocks at registration.
        FwModBlocks.BLOCKS.register(modBus);
        FwModItems.ITEMS.register(modBus);
        FwModBlockEntities.BLOCK_ENTITIES.register(modBus);
        FwModMenus.MENUS.register(modBus);
        FwModEffects.MOB_EFFECTS.register(modBus);
        FwModParticles.PARTICLE_TYPES.register(modBus);
        FwModSounds.SOUND_EVENTS.register(modBus);
        FwAttachments.ATTACHMENT_TYPES.register(modBus);
        FwDataComponents.DATA_COMPONENTS.register(modBus);

        // Payloads are registered through a mod-bus event, while commands use a game-bus event,
        // which is why two different buses are used.
        modBus.addListener(FwMain::registerPayloads);
        NeoForge.EVENT_BUS.addListener(FwMain::registerCommands);
    }

    /**
     * The string passed to registrar is the version tag for every payload registered through it,
     * so changing it marks these payloads as a different protocol version.
     */
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");

        // Server -> client
        registrar.playToClient(OpenPersonaSheetS2CPacket.TYPE, OpenPersonaSheetS2CPacket.STREAM_CODEC, OpenPersonaSheetS2CPacket::handle);
        registrar.playToClient(SanitySyncS2CPacket.TYPE, SanitySyncS2CPacket.STREAM_CODEC, SanitySyncS2CPacket::handle);
        registrar.playToClient(OpenSignalBlockerScreenS2CPacket.TYPE, OpenSignalBlockerScreenS2CPacket.STREAM_CODEC, OpenSignalBlockerScreenS2CPacket::handle);
        registrar.playToClient(AtmSyncS2CPacket.TYPE, AtmSyncS2CPacket.STREAM_CODEC, AtmSyncS2CPacket::handle);
        registrar.playToClient(WalletSyncS2CPacket.TYPE, WalletSyncS2CPacket.STREAM_CODEC, WalletSyncS2CPacket::handle);
        registrar.playToClient(SyncWalletSlotS2CPacket.TYPE, SyncWalletSlotS2CPacket.STREAM_CODEC, SyncWalletSlotS2CPacket::handle);
        registrar.playToClient(SyncPdaDataS2CPacket.TYPE, SyncPdaDataS2CPacket.STREAM_CODEC, SyncPdaDataS2CPacket::handle);

        // Client -> server
        registrar.playToServer(SavePersonaSheetC2SPacket.TYPE, SavePersonaSheetC2SPacket.STREAM_CODEC, SavePersonaSheetC2SPacket::handle);
        registrar.playToServer(UpdateSignalBlockerC2SPacket.TYPE, UpdateSignalBlockerC2SPacket.STREAM_CODEC, UpdateSignalBlockerC2SPacket::handle);

        // Authentication during the configuration phase
        registrar.configurationToClient(AuthRequestPacket.TYPE, AuthRequestPacket.STREAM_CODEC, AuthRequestPacket::handle);
        // The server-bound response pairs with the client-bound request above. Both belong to the
        // configuration protocol, so they are exchanged before the player enters play.
        registrar.configurationToServer(AuthResponsePacket.TYPE, AuthResponsePacket.STREAM_CODEC, AuthResponsePacket::handle);
    }

    /**
     * This runs each time the command tree is built, for example on server start and on reload, so
     * the removals and registrations repeat every time.
     */
    private static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The vanilla private-message commands are removed first so /tell, /msg and /w go through
        // the PDA.
        CommandRemover.removeCommand(dispatcher.getRoot(), "tell");
        CommandRemover.removeCommand(dispatcher.getRoot(), "msg");
        CommandRemover.removeCommand(dispatcher.getRoot(), "w");

        // Registration happens after the removals. Brigadier merges a new literal into an existing
        // node of the same name, so removing first lets the PDA command own those names outright.
        PdaTellCommand.register(dispatcher);
        PickpocketCommand.register(dispatcher);
        SanityCommand.register(dispatcher);
        SheetCommand.register(dispatcher);
    }
}
