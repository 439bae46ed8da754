/*
 * Adds an AuthTaskPayload configuration task whenever NeoForge fires this event on the mod bus.
 * The connecting client must finish that task during the configuration phase before it enters
 * play.
 */
package net.soldara.fwc.init;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterConfigurationTasksEvent;
import net.soldara.fwc.network.soldara.packets.AuthTaskPayload;

@EventBusSubscriber(modid = "fursmp", bus = EventBusSubscriber.Bus.MOD)
public class FwModConfigurationTasks {
    @SubscribeEvent
    public static void register(RegisterConfigurationTasksEvent event) {
        event.register(new AuthTaskPayload());
    }
}
