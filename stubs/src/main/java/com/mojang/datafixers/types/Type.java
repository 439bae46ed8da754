// Stand-in for DataFixerUpper's Type (host not available here): only named (BlockEntityType.Builder.build(null)).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
