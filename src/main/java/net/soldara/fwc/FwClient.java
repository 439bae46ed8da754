package net.soldara.fwc;

import net.minecraft.client.particle.SuspendedTownParticle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.soldara.fwc.client.gui.EconomyClientMenuEvents;
import net.soldara.fwc.client.sanity.SanityClientHandler;
import net.soldara.fwc.init.FwModParticles;

/**
 * Client-only entry point, so the server never loads the screen and render classes wired here.
 */
@Mod(value = "fursmp", dist = Dist.CLIENT)
public class FwClient {

    /**
     * Runs only on the physical client. The economy menu screens and the particle provider hook
     * into the mod bus, which fires during loading.
     */
    public FwClient(IEventBus modBus) {
        EconomyClientMenuEvents.register(modBus);
        modBus.addListener(FwClient::registerParticles);

        // Sanity effects run on the game bus every client tick and frame.
        NeoForge.EVENT_BUS.addListener(SanityClientHandler::onClientTick);
        NeoForge.EVENT_BUS.addListener(SanityClientHandler::onRenderGui);
        NeoForge.EVENT_BUS.addListener(SanityClientHandler::onCameraAngles);
        NeoForge.EVENT_BUS.addListener(SanityClientHandler::onComputeFov);
        // Each handler is its own listener, so removing one leaves the other sanity effects
        // running.
        NeoForge.EVENT_BUS.addListener(SanityClientHandler::onClientLogout);
    }

    /**
     * Fires once during client loading. The particle type itself is registered on the common side
     * by FwModParticles, so it exists on both sides.
     */
    private static void registerParticles(RegisterParticleProvidersEvent event) {
        // The EMP particle reuses the vanilla floating-dot behaviour with its own sprite set.
        event.registerSpriteSet(FwModParticles.EMP_PARTICLE.get(), SuspendedTownParticle.Provider::new);
    }
}
