// Stand-in for NeoForge's PacketDistributor (host not available here): sends play payloads through standin.Net.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import standin.Net;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Net.sendToPlayer(player, payload);
        for (CustomPacketPayload p : payloads) Net.sendToPlayer(player, p);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Net.sendToServer(payload);
        for (CustomPacketPayload p : payloads) Net.sendToServer(p);
    }
}
