// Stand-in for Minecraft's ItemStack (host not available here): item, count and data components; JSON and network codecs.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** {"id", "count", "components": {type id: value}}, or {} for the empty stack. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(
            s -> s.isEmpty() ? new JsonObject() : toJson(s),
            j -> j.isJsonObject() && j.getAsJsonObject().size() == 0 ? EMPTY : fromJson(j));
    /** Count (0 = empty), item id, then each network-synchronized component as type id + value. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            ItemStack::encode, ItemStack::decode);

    private final Item item;
    private int count;
    /**
     * Holds only the components set on this stack, whereas Minecraft's ItemStack also reports its
     * item's default components through get.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { grow(-amount); }
    /**
     * Reads the item's fixed size and never a max-stack-size component set on the stack, which
     * Minecraft's ItemStack reads first.
     */
    public int getMaxStackSize() { return getItem().maxStackSize; }
    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) { return EMPTY; }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    /** Sets (null removes) the component; returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /**
     * Ignores a custom name component, which Minecraft's ItemStack would show in place of the
     * item's name.
     */
    public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.getItem() != b.getItem()) { return false; }
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }

    private static JsonElement toJson(ItemStack stack) {
        if (stack.isEmpty()) { throw new IllegalArgumentException("Item must not be minecraft:air"); }
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(BuiltInRegistries.ITEM.getKey(stack.item)));
        json.addProperty("count", stack.count);
        JsonObject comps = new JsonObject();
        stack.components.forEach((type, value) -> {
            if (type.codec() != null) { comps.add(typeId(type).toString(), encodeJson(type, value)); }
        });
        if (comps.size() > 0) { json.add("components", comps); }
        return json;
    }

    private static ItemStack fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        if (!json.has("id")) { throw new IllegalArgumentException("No key id in " + json); }
        ItemStack stack = new ItemStack(item(json.get("id").getAsString()), json.has("count") ? json.get("count").getAsInt() : 1);
        if (json.has("components")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("components").entrySet()) {
                DataComponentType<?> type = type(e.getKey());
                stack.components.put(type, Objects.requireNonNull(type.codec(), "Transient component " + e.getKey()).decodeJson(e.getValue()));
            }
        }
        return stack;
    }

    /**
     * Item and component ids go out as UTF-8 strings here, while Minecraft's stream codec sends
     * numeric registry ids for them.
     */
    private static void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
        ByteBufCodecs.VAR_INT.encode(buf, stack.getCount());
        if (stack.isEmpty()) { return; }
        ByteBufCodecs.STRING_UTF8.encode(buf, String.valueOf(BuiltInRegistries.ITEM.getKey(stack.item)));
        Map<DataComponentType<?>, Object> synced = new LinkedHashMap<>(stack.components);
        synced.keySet().removeIf(type -> type.streamCodec() == null);
        ByteBufCodecs.VAR_INT.encode(buf, synced.size());
        synced.forEach((type, value) -> {
            ByteBufCodecs.STRING_UTF8.encode(buf, typeId(type).toString());
            encodeStream(type, buf, value);
        });
    }

    private static ItemStack decode(RegistryFriendlyByteBuf buf) {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        if (count <= 0) { return EMPTY; }
        ItemStack stack = new ItemStack(item(ByteBufCodecs.STRING_UTF8.decode(buf)), count);
        for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
            DataComponentType<?> type = type(ByteBufCodecs.STRING_UTF8.decode(buf));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encodeJson(DataComponentType<T> type, Object value) {
        return type.codec().encodeJson((T) value);
    }

    @SuppressWarnings("unchecked")
    private static <T> void encodeStream(DataComponentType<T> type, RegistryFriendlyByteBuf buf, Object value) {
        type.streamCodec().encode(buf, (T) value);
    }

    private static ResourceLocation typeId(DataComponentType<?> type) {
        return Objects.requireNonNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), "Unregistered component type");
    }

    private static DataComponentType<?> type(String id) {
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(id));
        if (type == null) { throw new IllegalArgumentException("Unknown component type: " + id); }
        return type;
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) { throw new IllegalArgumentException("Unknown item: " + id); }
        return item;
    }
}
