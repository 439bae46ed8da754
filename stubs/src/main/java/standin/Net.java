// Stand-in host-only network (host not available here): one process, one local client; every payload goes through its codec to its handler.
package standin;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ConfigurationTask;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.configuration.ICustomConfigurationTask;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class Net {
    public enum Route { PLAY_TO_CLIENT, PLAY_TO_SERVER, CONFIGURATION_TO_CLIENT, CONFIGURATION_TO_SERVER }

    private record Reg(StreamCodec<Object, Object> codec, IPayloadHandler<CustomPacketPayload> handler) {
    }

    private static final Map<Route, Map<String, Reg>> REGS = new EnumMap<>(Route.class);
    private static final Map<UUID, List<CustomPacketPayload>> RECEIVED = new HashMap<>();
    private static final Map<UUID, Component> DISCONNECTS = new HashMap<>();
    private static ServerPlayer bound;
    // Configuration phase in progress.
    private static ICustomConfigurationTask current;
    private static boolean finished, disconnected;

    private Net() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void register(Route route, CustomPacketPayload.Type<T> type, StreamCodec<?, T> codec, IPayloadHandler<T> handler) {
        Map<String, Reg> regs = REGS.computeIfAbsent(route, r -> new HashMap<>());
        if (regs.containsKey(type.id().toString())) throw new IllegalStateException("Payload " + type.id() + " is already registered for " + route);
        regs.put(type.id().toString(), new Reg((StreamCodec<Object, Object>) (Object) codec, (IPayloadHandler<CustomPacketPayload>) (Object) handler));
    }

    // Encodes the payload, decodes a copy, records it for `to` (if any) and hands the copy to the handler (if ctx given).
    private static void send(Route route, CustomPacketPayload payload, ServerPlayer to, Ctx ctx) {
        Reg reg = REGS.getOrDefault(route, Map.of()).get(payload.type().id().toString());
        if (reg == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for " + route);
        FriendlyByteBuf buf = route == Route.PLAY_TO_CLIENT || route == Route.PLAY_TO_SERVER
                ? new RegistryFriendlyByteBuf(Unpooled.buffer()) : new FriendlyByteBuf(Unpooled.buffer());
        reg.codec.encode(buf, payload);
        CustomPacketPayload copy = (CustomPacketPayload) reg.codec.decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        if (to != null) received(to).add(copy);
        if (ctx != null) reg.handler.handle(copy, ctx);
    }

    private static boolean isBound(ServerPlayer sp) {
        return bound != null && bound.getUUID().equals(sp.getUUID());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Only the bound player's client handles play payloads; a payload sent to any other player
        // is only recorded, whereas in the game each connected client would handle it.
        send(Route.PLAY_TO_CLIENT, payload, player, isBound(player) ? new Ctx(true, false, player) : null);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        if (bound == null) throw new IllegalStateException("No client is connected");
        send(Route.PLAY_TO_SERVER, payload, null, new Ctx(false, false, bound));
    }

    // Runs the tasks in order; false (with disconnectReason set) when one disconnects or is left unfinished.
    // Every connecting client runs this process's client code (one game directory, so one sign-in settings file),
    // signed in as the joining player while its configuration runs.
    public static boolean configure(ServerPlayer player, List<? extends ICustomConfigurationTask> tasks) {
        DISCONNECTS.remove(player.getUUID());
        User user = Minecraft.getInstance().getUser();
        Minecraft.getInstance().setUser(new User(player.getGameProfile().getName()));
        try {
            return runTasks(player, tasks);
        } finally {
            Minecraft.getInstance().setUser(user);
        }
    }

    private static boolean runTasks(ServerPlayer player, List<? extends ICustomConfigurationTask> tasks) {
        for (ICustomConfigurationTask task : tasks) {
            current = task;
            finished = disconnected = false;
            try {
                // A task must finish before run returns, replies included, because handlers run
                // inline; NeoForge's configuration phase instead waits on the network for the
                // client to answer.
                task.run(p -> configurationToClient(player, p));
            } finally {
                current = null;
            }
            if (disconnected) return false;
            if (!finished) {
                DISCONNECTS.put(player.getUUID(), Component.literal("Task not finished"));
                return false;
            }
        }
        return true;
    }

    private static void configurationToClient(ServerPlayer player, CustomPacketPayload payload) {
        if (!disconnected) send(Route.CONFIGURATION_TO_CLIENT, payload, player, new Ctx(true, true, player));
    }

    public static List<CustomPacketPayload> received(ServerPlayer player) {
        return RECEIVED.computeIfAbsent(player.getUUID(), k -> new ArrayList<>());
    }

    public static Component disconnectReason(UUID player) {
        return DISCONNECTS.get(player);
    }

    public static void bindClient(ServerPlayer player) {
        bound = player;
        Client.bind(player);
    }

    public static void unbind() {
        Client.unbind();
        bound = null;
    }

    public static ServerPlayer boundPlayer() {
        return bound;
    }

    public static void openMenu(ServerPlayer player, AbstractContainerMenu serverMenu, Component title) {
        if (isBound(player)) Client.openMenu(serverMenu, title);
    }

    // One end of the connection: client or server side, play or configuration phase.
    private record Ctx(boolean client, boolean config, ServerPlayer player0) implements IPayloadContext {
        @Override
        public void reply(CustomPacketPayload payload) {
            if (config && client) {
                if (!disconnected) send(Route.CONFIGURATION_TO_SERVER, payload, null, new Ctx(false, true, player0));
            } else if (config) {
                configurationToClient(player0, payload);
            } else if (client) {
                sendToServer(payload);
            } else {
                sendToPlayer(player0, payload);
            }
        }

        @Override
        public Player player() {
            if (config) throw new UnsupportedOperationException("There is no player in the configuration phase");
            return client ? Minecraft.getInstance().player : player0;
        }

        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run(); // single-threaded: "the main thread" is this one
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void disconnect(Component reason) {
            // Outside configuration the reason is only recorded and the player stays joined,
            // whereas NeoForge closes the connection.
            DISCONNECTS.put(player0.getUUID(), reason);
            if (config) disconnected = true;
        }

        @Override
        public void finishCurrentTask(ConfigurationTask.Type type) {
            if (!config || client) throw new UnsupportedOperationException("Tasks are finished by the server during configuration");
            if (current == null || !current.type().equals(type)) throw new IllegalStateException("Task " + type.id() + " is not the running task");
            finished = true;
        }
    }
}
