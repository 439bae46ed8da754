// Stand-in host helper (not MC/NeoForge API): what each player (or the console) was sent: chat texts and notify sounds.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class Outbox {
    public static final UUID CONSOLE = new UUID(0L, 0L);
    private static final Map<UUID, List<String>> TEXTS = new HashMap<>();
    private static final Map<UUID, List<ResourceLocation>> SOUNDS = new HashMap<>();

    private Outbox() {
    }

    public static void add(UUID who, String text) { of(who).add(text); }
    public static List<String> of(UUID who) { return TEXTS.computeIfAbsent(who, k -> new ArrayList<>()); }
    public static void sound(UUID who, ResourceLocation id) { sounds(who).add(id); }

    public static List<ResourceLocation> sounds(UUID who) {
        return SOUNDS.computeIfAbsent(who, k -> new ArrayList<>());
    }

    public static void clear() {
        TEXTS.clear();
        SOUNDS.clear();
    }
}
