// Stand-in host driver (not part of Minecraft or NeoForge): loads the mod, runs a server with one level and one
// local client, and offers the few calls the example and the tests drive it with.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterConfigurationTasksEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static IEventBus modBus;
    private static MinecraftServer server;
    /** Attachments of players who left, by UUID, as their codecs wrote them. */
    private static final Map<UUID, JsonObject> SAVED = new HashMap<>();

    private Host() {
    }

    /** Starts a new server in gameDir; the mod is loaded on the first start only (its registries are static). */
    public static MinecraftServer start(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        if (Net.boundPlayer() != null) {
            Net.unbind();
        }
        if (modBus == null) {
            loadMod();
        }
        Outbox.clear();
        // Saved attachments live only in this in-memory map and are dropped on each start, whereas
        // Minecraft writes player data into the world folder, where it outlives the server.
        SAVED.clear();
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static ServerLevel level() {
        return server.overworld();
    }

    private static void loadMod() {
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        List<Class<?>> modClasses = new ArrayList<>();
        for (String name : modClassNames()) {
            Class<?> type;
            try {
                type = Class.forName(name, false, Host.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load " + name, e);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Every subscriber is registered whatever dists its value() names, whereas FML skips
            // subscribers meant for the other dist.
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
            if (type.isAnnotationPresent(Mod.class)) {
                modClasses.add(type);
            }
        }
        // Common @Mod classes first, then those for the client dist only.
        modClasses.sort((a, b) -> Boolean.compare(clientOnly(a), clientOnly(b)));
        // Client-only @Mod classes are constructed here too, because client and server share this
        // process; FML constructs them only on the client dist.
        for (Class<?> type : modClasses) {
            construct(type);
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterParticleProvidersEvent());
    }

    private static boolean clientOnly(Class<?> type) {
        Dist[] dists = type.getAnnotation(Mod.class).dist();
        return dists.length == 1 && dists[0] == Dist.CLIENT;
    }

    private static void construct(Class<?> type) {
        try {
            for (Constructor<?> ctor : type.getConstructors()) {
                // Only a single IEventBus parameter or no parameter is accepted, whereas NeoForge
                // also lets a mod constructor take its ModContainer or the Dist, in any order.
                if (ctor.getParameterCount() == 1 && ctor.getParameterTypes()[0] == IEventBus.class) {
                    ctor.newInstance(modBus);
                    return;
                }
            }
            type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod class " + type.getName(), e);
        }
    }

    /** The classes beside META-INF/neoforge.mods.toml, in a folder or a jar, as the loader finds them. */
    private static List<String> modClassNames() {
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> tomls = Host.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            addClassName(names, e.nextElement().getName());
                        }
                    }
                } else {
                    Path root = Paths.get(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(f -> addClassName(names, root.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mod", e);
        }
        return names;
    }

    private static void addClassName(List<String> names, String path) {
        if (path.endsWith(".class") && !path.contains("module-info")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }

    public static ServerPlayer join(String name) {
        return join(name, false);
    }

    /** Configuration tasks first (the first player is the local client's), then the level; null if disconnected. */
    public static ServerPlayer join(String name, boolean operator) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.setOperator(profile.getId(), operator);
        ServerPlayer player = new ServerPlayer(server, level(), profile);
        load(player);
        boolean localClient = Net.boundPlayer() == null;
        if (localClient) {
            Net.bindClient(player);
        }
        RegisterConfigurationTasksEvent tasks = modBus.post(new RegisterConfigurationTasksEvent());
        if (!Net.configure(player, tasks.getTasks())) {
            if (localClient) {
                Net.unbind();
            }
            return null;
        }
        server.getPlayerList().getPlayers().add(player);
        level().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void leave(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        if (Net.boundPlayer() == player) {
            Net.unbind();
        }
        server.getPlayerList().getPlayers().remove(player);
        player.discard();
    }

    /** Back as a new entity after death or leaving the End; attachments are copied only in the second case (none of the mod's is copied on death). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerPlayer player = new ServerPlayer(server, level(), old.getGameProfile());
        player.restoreFrom(old, !wasDeath);
        if (!wasDeath) {
            old.standinAttachments().forEach((type, value) -> player.setData((AttachmentType) type, value));
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        players.set(players.indexOf(old), player);
        old.discard();
        level().addFreshEntity(player);
        if (Net.boundPlayer() == old) {
            Net.bindClient(player);
        }
        NeoForge.EVENT_BUS.post(wasDeath ? new PlayerEvent.PlayerRespawnEvent(player) : new PlayerEvent.PlayerChangedDimensionEvent(player));
        return player;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void save(ServerPlayer player) {
        JsonObject data = new JsonObject();
        player.standinAttachments().forEach((type, value) -> {
            if (type.codec() != null) {
                ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
                data.add(id.toString(), (JsonElement) ((AttachmentType) type).codec().encodeStart(JsonOps.INSTANCE, value).getOrThrow());
            }
        });
        SAVED.put(player.getUUID(), data);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void load(ServerPlayer player) {
        JsonObject data = SAVED.remove(player.getUUID());
        if (data == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            AttachmentType type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(entry.getKey()));
            player.setData(type, type.codec().parse(JsonOps.INSTANCE, entry.getValue()).getOrThrow());
        }
    }

    public static int command(ServerPlayer player, String command) {
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    public static int console(String command) {
        return server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command);
    }

    /** Runs ticks: the level (block entities, entities and players), then the local client. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Server and client run one after the other on this thread, whereas Minecraft runs
            // them on separate threads or processes.
            server.tickServer();
            if (Net.boundPlayer() != null) {
                Client.tick();
            }
        }
    }

    public static void place(BlockPos pos, Block block) {
        level().setBlock(pos, block.defaultBlockState(), 3);
    }

    public static void breakBlock(BlockPos pos) {
        level().destroyBlock(pos, true, null);
    }

    public static void power(BlockPos pos, boolean powered) {
        level().setPowered(pos, powered);
    }

    public static boolean give(ServerPlayer player, ItemStack stack) {
        return player.getInventory().add(stack);
    }

    public static InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        // Item.use is called directly, so the cooldown check and the RightClickItem event on
        // Minecraft's ServerPlayerGameMode.useItem path are skipped.
        return player.getItemInHand(hand).getItem().use(level(), player, hand).getResult();
    }

    public static InteractionResult useBlock(ServerPlayer player, BlockPos pos) {
        // Only the block's own useWithoutItem runs, so the RightClickBlock event and the held
        // item's useItemOn, which Minecraft tries first, are skipped.
        return level().getBlockState(pos).useWithoutItem(level(), player, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
    }

    /** What the player (or, with null, the console) was sent, in order. */
    public static List<String> sent(ServerPlayer player) {
        return Outbox.of(player == null ? Outbox.CONSOLE : player.getUUID());
    }
}
