// Stand-in for Brigadier's FloatArgumentType (host not available here): bounded float argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;
    private final float maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float result = reader.readFloat();
        String bad = result < minimum ? "Float must not be less than " + minimum
                : result > maximum ? "Float must not be more than " + maximum : null;
        if (bad != null) {
            reader.setCursor(start);
            // The exception type is null; Brigadier uses its built-in too-low and too-high types.
            throw new CommandSyntaxException(null, new LiteralMessage(bad + ", found " + result), reader.getString(), start);
        }
        return result;
    }
}
