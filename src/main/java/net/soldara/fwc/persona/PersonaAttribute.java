/*
 * Defines the attributes players can level. Each has a lowercase id, lookup aliases in Portuguese
 * and short forms, a display name, an inclusive level range and a point cost per level. byName
 * turns typed text into a constant, clampLevel keeps a level inside the range, and buildTooltip
 * renders every tier as chat components with the current level highlighted. Tier lines are written
 * out per constant, so a range change needs matching lines there.
 */
package net.soldara.fwc.persona;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public enum PersonaAttribute {
    /**
     * Arguments are id, aliases, display name, minimum level, maximum level and cost per level.
     * VISION alone has the narrower range of -1 to 1 and costs 3 points per level.
     */
    STRENGTH("strength", new String[]{"forca", "força", "str"}, "Força", -3, 3, 1),
    VISION("vision", new String[]{"visao", "visão", "vis"}, "Visão", -1, 1, 3),
    AGILITY("agility", new String[]{"agilidade", "agi"}, "Agilidade", -3, 3, 1),
    ENDURANCE("endurance", new String[]{"resistencia", "resistência", "end", "vigor"}, "Resistência", -3, 3, 1),
    WISDOM("wisdom", new String[]{"sabedoria", "wis"}, "Sabedoria", -3, 3, 1),
    CHARISMA("charisma", new String[]{"carisma", "cha"}, "Carisma", -3, 3, 1);

    private final String id;
    /**
     * Aliases must be written in lowercase because byName compares them exactly against lowercased
     * input. getAliases returns this same array without copying it.
     */
    private final String[] aliases;
    private final String displayName;
    private final int minLevel;
    private final int maxLevel;
    private final int costPerLevel;

    PersonaAttribute(String id, String[] aliases, String displayName, int minLevel, int maxLevel, int costPerLevel) {
        this.id = id;
        this.aliases = aliases;
        this.displayName = displayName;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.costPerLevel = costPerLevel;
    }

    public String getId() { return id; }
    public String[] getAliases() { return aliases; }
    public String getDisplayName() { return displayName; }
    public int getMinLevel() { return minLevel; }
    public int getMaxLevel() { return maxLevel; }
    public int getCostPerLevel() { return costPerLevel; }

    /**
     * Garante que um valor alocado respeite os limites do atributo de forma segura.
     */
    public int clampLevel(int level) {
        // Applies min then max: for STRENGTH, 5 becomes min(3, 5) = 3 and then max(-3, 3) = 3,
        // while for VISION -2 becomes -1. Values already in range come back unchanged.
        return Math.max(minLevel, Math.min(maxLevel, level));
    }

    /**
     * Localiza no Enum dinamicamente por Nome de Chave ou Alias.
     */
    public static PersonaAttribute byName(String name) {
        // Returns null both for null input and when nothing matches, so callers must check the
        // result.
        if (name == null) return null;
        // Trimming and root-locale lowercasing let " STR " match STRENGTH, and "Força" becomes
        // "força", which matches an accented alias. Constants are tried in declaration order with
        // the id before the aliases, and the first hit wins.
        String clean = name.trim().toLowerCase(Locale.ROOT);
        for (PersonaAttribute attr : values()) {
            if (attr.id.equals(clean)) return attr;
            for (String alias : attr.aliases) {
                if (alias.equals(clean)) return attr;
            }
        }
        return null;
    }

    /**
     * Gera as linhas do Tooltip do atributo, refletindo os efeitos de cada tier.
     */
    public List<Component> buildTooltip(int currentLevel) {
        // Lines are a gold bold title, a gray cost line, a blank line, then one line per tier from
        // lowest to highest. A currentLevel outside the tier range marks no line as active.
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(displayName).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        // Wording depends on the cost: STRENGTH shows "Custo: 1 ponto por nível", while VISION
        // shows "Custo: 3 pontos".
        lines.add(Component.literal("Custo: " + costPerLevel + (costPerLevel == 1 ? " ponto por nível" : " pontos")).withStyle(ChatFormatting.GRAY));
        lines.add(Component.empty());

        // The switch covers every constant and has no default, so a new constant would get only
        // the three header lines until a case is added here.
        switch (this) {
            case STRENGTH -> {
                addTierLine(lines, currentLevel, -3, "0.7x Dano de ataque");
                addTierLine(lines, currentLevel, -2, "0.8x Dano de ataque");
                addTierLine(lines, currentLevel, -1, "0.9x Dano de ataque");
                addTierLine(lines, currentLevel, 0, "1.0x Dano padrão");
                addTierLine(lines, currentLevel, 1, "1.1x Dano de ataque");
                addTierLine(lines, currentLevel, 2, "1.2x Dano de ataque");
                addTierLine(lines, currentLevel, 3, "1.3x Dano de ataque");
            }
            case VISION -> {
                addTierLine(lines, currentLevel, -1, "Escuridão permanente");
                addTierLine(lines, currentLevel, 0, "Visão normal");
                addTierLine(lines, currentLevel, 1, "Visão noturna permanente");
            }
            case AGILITY -> {
                addTierLine(lines, currentLevel, -3, "0.7x Velocidade de movimento");
                addTierLine(lines, currentLevel, -2, "0.8x Velocidade de movimento");
                addTierLine(lines, currentLevel, -1, "0.9x Velocidade de movimento");
                addTierLine(lines, currentLevel, 0, "1.0x Velocidade padrão");
                addTierLine(lines, currentLevel, 1, "1.2x Velocidade de movimento");
                addTierLine(lines, currentLevel, 2, "1.3x Velocidade de movimento");
                addTierLine(lines, currentLevel, 3, "1.4x Velocidade de movimento");
            }
            case ENDURANCE -> {
                addTierLine(lines, currentLevel, -3, "7 Corações");
                addTierLine(lines, currentLevel, -2, "8 Corações");
                addTierLine(lines, currentLevel, -1, "9 Corações");
                addTierLine(lines, currentLevel, 0, "10 Corações");
                addTierLine(lines, currentLevel, 1, "11 Corações");
                addTierLine(lines, currentLevel, 2, "12 Corações");
                addTierLine(lines, currentLevel, 3, "13 Corações");
            }
            case WISDOM -> {
                addTierLine(lines, currentLevel, -3, "0.5x XP, -30% duração de poções e encantamentos mais caros");
                addTierLine(lines, currentLevel, -2, "0.7x XP e -15% duração de poções");
                addTierLine(lines, currentLevel, -1, "0.85x Multiplicador de XP");
                addTierLine(lines, currentLevel, 0, "Padrão");
                addTierLine(lines, currentLevel, 1, "1.25x Multiplicador de XP");
                addTierLine(lines, currentLevel, 2, "1.5x XP e +25% duração de poções");
                addTierLine(lines, currentLevel, 3, "1.75x XP, +50% duração de poções e Afinidade de Encantamento");
            }
            case CHARISMA -> {
                addTierLine(lines, currentLevel, -3, "-3 Sorte, +20% azar no /roll e +35% preços com Villagers");
                addTierLine(lines, currentLevel, -2, "-2 Sorte, +10% azar no /roll e +20% preços com Villagers");
                addTierLine(lines, currentLevel, -1, "-1 Sorte e +5% azar no /roll");
                addTierLine(lines, currentLevel, 0, "Padrão");
                addTierLine(lines, currentLevel, 1, "+1 Sorte");
                addTierLine(lines, currentLevel, 2, "+2 Sorte e desconto com Villagers");
                addTierLine(lines, currentLevel, 3, "+3 Sorte, desconto maior e 20% chance de crítico");
            }
        }
        return lines;
    }

    private static void addTierLine(List<Component> lines, int currentLevel, int tier, String text) {
        // A sign is added only for positive tiers, so tier 2 gives "+2", tier -1 gives "-1" and
        // tier 0 gives "0".
        String prefix = tier > 0 ? "+" + tier : String.valueOf(tier);
        boolean isActive = (currentLevel == tier);
        
        // The active tier is aqua. Other tiers are red below zero, green above zero and gray at
        // zero, and two spaces stand in for the arrow marker.
        ChatFormatting color = isActive ? ChatFormatting.AQUA : (tier < 0 ? ChatFormatting.RED : (tier > 0 ? ChatFormatting.GREEN : ChatFormatting.GRAY));
        String marker = isActive ? "▶ " : "  ";
        
        lines.add(Component.literal(marker + prefix + ": " + text).withStyle(color));
    }
}
