/*
 * Holds one player's six persona attribute levels, the unspent point count and a lock flag as an
 * immutable record. The compact constructor clamps each level through its PersonaAttribute, so
 * every instance carries clamped levels, whether it is built directly, decoded, or copied by a
 * with-method. The with-methods return altered copies. The point methods weigh levels by per-level
 * cost. The remaining getters turn levels into the numbers that PersonaService applies as
 * attribute modifiers and that PersonaEvents uses to scale XP, potion durations and crits.
 */
package net.soldara.fwc.persona;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Kompaktes Serialisierungs-Objekt für die Persona-Stats.
 *
 * Level 0 ist neutral. Vier freie Punkte zum Start des Charakters.
 *
 * Serialisiert wird über {@link #CODEC} bzw. {@link #STREAM_CODEC}.
 */
public record PersonaData(
        int strength,
        int vision,
        int agility,
        int endurance,
        int wisdom,
        int charisma,
        int availablePoints,
        boolean locked) {

    /**
     * Number of free points a new character starts with. The default record and the codec's
     * fallback for a missing availablePoints both use it.
     */
    public static final int DEFAULT_INITIAL_POINTS = 4;

    /**
     * All levels 0, four free points, unlocked. PersonaService returns this when a player has no
     * attached data.
     */
    public static final PersonaData DEFAULT = new PersonaData(0, 0, 0, 0, 0, 0, DEFAULT_INITIAL_POINTS, false);

    /**
     * Each field is optional with a default, so partial data still decodes: a map holding only
     * strength 2 yields strength 2, the other levels 0, availablePoints 4 and locked false.
     * Decoded levels are clamped by the constructor.
     */
    public static final Codec<PersonaData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("strength", 0).forGetter(PersonaData::strength),
            Codec.INT.optionalFieldOf("vision", 0).forGetter(PersonaData::vision),
            Codec.INT.optionalFieldOf("agility", 0).forGetter(PersonaData::agility),
            Codec.INT.optionalFieldOf("endurance", 0).forGetter(PersonaData::endurance),
            Codec.INT.optionalFieldOf("wisdom", 0).forGetter(PersonaData::wisdom),
            Codec.INT.optionalFieldOf("charisma", 0).forGetter(PersonaData::charisma),
            Codec.INT.optionalFieldOf("availablePoints", PersonaData.DEFAULT_INITIAL_POINTS).forGetter(PersonaData::availablePoints),
            Codec.BOOL.optionalFieldOf("locked", false).forGetter(PersonaData::locked)
    ).apply(instance, PersonaData::new));

    /**
     * Network form: seven VarInts followed by one boolean. The encoder and decoder must keep the
     * same field order, because nothing in the buffer names the fields.
     */
    public static final StreamCodec<ByteBuf, PersonaData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                ByteBufCodecs.VAR_INT.encode(buf, data.strength);
                ByteBufCodecs.VAR_INT.encode(buf, data.vision);
                ByteBufCodecs.VAR_INT.encode(buf, data.agility);
                ByteBufCodecs.VAR_INT.encode(buf, data.endurance);
                ByteBufCodecs.VAR_INT.encode(buf, data.wisdom);
                ByteBufCodecs.VAR_INT.encode(buf, data.charisma);
                ByteBufCodecs.VAR_INT.encode(buf, data.availablePoints);
                ByteBufCodecs.BOOL.encode(buf, data.locked);
            },
            buf -> new PersonaData(
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)
            )
    );

    /**
     * Only the six levels are clamped. availablePoints and locked are stored exactly as given.
     */
    public PersonaData {
        strength = PersonaAttribute.STRENGTH.clampLevel(strength);
        vision = PersonaAttribute.VISION.clampLevel(vision);
        agility = PersonaAttribute.AGILITY.clampLevel(agility);
        endurance = PersonaAttribute.ENDURANCE.clampLevel(endurance);
        wisdom = PersonaAttribute.WISDOM.clampLevel(wisdom);
        charisma = PersonaAttribute.CHARISMA.clampLevel(charisma);
    }

    /**
     * The switch covers every PersonaAttribute constant, so it needs no default branch.
     */
    public int getLevel(PersonaAttribute attribute) {
        return switch (attribute) {
            case STRENGTH -> strength;
            case VISION -> vision;
            case AGILITY -> agility;
            case ENDURANCE -> endurance;
            case WISDOM -> wisdom;
            case CHARISMA -> charisma;
        };
    }

    /**
     * The value is clamped here before construction, and the constructor clamps it a second time,
     * which leaves the result unchanged.
     */
    public PersonaData withAttribute(PersonaAttribute attribute, int newLevel) {
        int clamped = attribute.clampLevel(newLevel);
        return switch (attribute) {
            case STRENGTH -> new PersonaData(clamped, vision, agility, endurance, wisdom, charisma, availablePoints, locked);
            case VISION -> new PersonaData(strength, clamped, agility, endurance, wisdom, charisma, availablePoints, locked);
            case AGILITY -> new PersonaData(strength, vision, clamped, endurance, wisdom, charisma, availablePoints, locked);
            case ENDURANCE -> new PersonaData(strength, vision, agility, clamped, wisdom, charisma, availablePoints, locked);
            case WISDOM -> new PersonaData(strength, vision, agility, endurance, clamped, charisma, availablePoints, locked);
            case CHARISMA -> new PersonaData(strength, vision, agility, endurance, wisdom, clamped, availablePoints, locked);
        };
    }

    /**
     * Copies the record with a new availablePoints. That value is stored unclamped, and no check
     * ties it to the spent points.
     */
    public PersonaData withAvailablePoints(int newAvailablePoints) {
        return new PersonaData(strength, vision, agility, endurance, wisdom, charisma,
                newAvailablePoints, locked);
    }

    public PersonaData withLocked(boolean newLocked) {
        return new PersonaData(strength, vision, agility, endurance, wisdom, charisma,
                availablePoints, newLocked);
    }

    /**
     * Gibt die Summe aller bereits in Attribute investierten Punkte zurück.
     */
    public int getSpentPoints() {
        // Adds up each level times that attribute's per-level cost. Negative levels subtract from
        // the sum, so investments and debts net out against each other.
        return strength * PersonaAttribute.STRENGTH.getCostPerLevel()
                + vision * PersonaAttribute.VISION.getCostPerLevel()
                + agility * PersonaAttribute.AGILITY.getCostPerLevel()
                + endurance * PersonaAttribute.ENDURANCE.getCostPerLevel()
                + wisdom * PersonaAttribute.WISDOM.getCostPerLevel()
                + charisma * PersonaAttribute.CHARISMA.getCostPerLevel();
    }

    /** Gibt den Gesamtpunkte-Pool zurück (verfügbar + investiert). */
    public int getTotalPointsPool() {
        // Uses the same signed sum as getSpentPoints. A character with negative levels therefore
        // reports a pool smaller than availablePoints.
        return availablePoints + getSpentPoints();
    }

    // -- Abgeleitete Vanilla-Modifier -----------------------------------

    /** Multiplikativer Schadens-Bonus auf den Angriffsschaden (Kraft). */
    public double getStrengthDamageModifier() {
        // Applied as a multiply-total modifier on attack damage: level 2 gives 0.20, which is
        // +20%, and level -1 gives -10%.
        return strength * 0.10;
    }

    /** Bewegungsgeschwindigkeits-Multiplikator aus Beweglichkeit. */
    public double getAgilitySpeedModifier() {
        // Positive levels get an extra 0.10 step that negative levels do not: agility 1 gives 0.20
        // and agility 2 gives 0.30, while agility -1 gives -0.10.
        if (agility > 0) return 0.10 + agility * 0.10;
        if (agility < 0) return agility * 0.10;
        return 0.0;
    }

    /** Additiver Max-Health-Bonus in Halbherzen (2 Halbherzen pro Stufe). */
    public double getEnduranceHealthModifier() {
        // Added as a flat value to max health: endurance 3 adds 6.0 and endurance -1 removes 2.0.
        return endurance * 2.0;
    }

    /** Multiplikator für erhaltene XP (mystische Weisheit). */
    public float getWisdomXpMultiplier() {
        // Every level outside the listed cases, including 0, returns the neutral 1.0.
        return switch (wisdom) {
            case 3 -> 1.75f;
            case 2 -> 1.50f;
            case 1 -> 1.25f;
            case -1 -> 0.85f;
            case -2 -> 0.70f;
            case -3 -> 0.50f;
            default -> 1.0f;
        };
    }

    /** Faktor für die Dauer positiver Trank-Effekte. */
    public float getWisdomPotionDurationMultiplier() {
        // Levels 1 and -1 fall to the default, so only ±2 and ±3 change potion duration.
        return switch (wisdom) {
            case 3 -> 1.50f;
            case 2 -> 1.25f;
            case -2 -> 0.85f;
            case -3 -> 0.70f;
            default -> 1.0f;
        };
    }

    /** Charisma → Luck-Modifier. */
    public double getCharismaLuckModifier() {
        // Added as a flat value to the luck attribute, one unit per level.
        return charisma * 1.0;
    }

    /** Charisma → Rabatt (positiv) / Aufschlag (negativ) beim Handeln mit Villagern. */
    public double getCharismaVillagerDiscountFactor() {
        // Levels ±1 and 0 give no change. A positive factor is a discount and a negative factor a
        // surcharge, as in 0.425 at +3 and -0.35 at -3.
        return switch (charisma) {
            case 3 -> 0.425;
            case 2 -> 0.30;
            case -2 -> -0.20;
            case -3 -> -0.35;
            default -> 0.0;
        };
    }

    /** Charisma → erhöhte Crit-Chance auf Nicht-Sprung-Angriffe. */
    public float getCharismaGroundCritChance() {
        // Only charisma 3 or above grants a 20% chance. Every lower level returns 0.
        return charisma >= 3 ? 0.20f : 0f;
    }

    /** Charisma → Pech-Wahrscheinlichkeit bei negativem Charisma. */
    public float getCharismaRollBadOdds() {
        // Only negative levels return non-zero odds, from 5% at -1 up to 20% at -3.
        return switch (charisma) {
            case -3 -> 0.20f;
            case -2 -> 0.10f;
            case -1 -> 0.05f;
            default -> 0f;
        };
    }
}
