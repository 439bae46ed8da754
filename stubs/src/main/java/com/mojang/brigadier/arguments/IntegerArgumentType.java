// Stand-in for Brigadier's IntegerArgumentType (host not available here): bounded int argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, int.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        String bad = result < minimum ? "Integer must not be less than " + minimum
                : result > maximum ? "Integer must not be more than " + maximum : null;
        if (bad != null) {
            reader.setCursor(start);
            // The exception type is null; Brigadier uses its built-in too-low and too-high types.
            throw new CommandSyntaxException(null, new LiteralMessage(bad + ", found " + result), reader.getString(), start);
        }
        return result;
    }
}
