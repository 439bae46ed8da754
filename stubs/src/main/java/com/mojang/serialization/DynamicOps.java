// Stand-in for DataFixerUpper's DynamicOps (host not available here): a data format, bridged through gson trees.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    // Stand-in only (not real API): codecs work on JSON; other formats (e.g. NBT) convert to and from it.
    T standinFromJson(JsonElement json);

    JsonElement standinToJson(T value);
}
