// Stand-in for NeoForge's EnchantmentLevelSetEvent (host not available here): fired by the enchanting table, which the stand-in does not run.
package net.neoforged.neoforge.event.enchanting;

import net.neoforged.bus.api.Event;

public class EnchantmentLevelSetEvent extends Event {
    private int enchantLevel;

    public int getEnchantLevel() {
        return enchantLevel;
    }

    public void setEnchantLevel(int level) {
        this.enchantLevel = level;
    }
}
