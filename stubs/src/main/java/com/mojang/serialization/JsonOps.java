// Stand-in for DataFixerUpper's JsonOps (host not available here): DynamicOps over gson JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() { }

    @Override public JsonElement standinFromJson(JsonElement json) { return json; }

    @Override public JsonElement standinToJson(JsonElement value) { return value; }
}
