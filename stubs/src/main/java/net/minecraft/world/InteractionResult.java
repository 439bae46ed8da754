// Stand-in for Minecraft's InteractionResult (host not available here): the outcome of a use/interaction.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Minecraft also has FAIL and further variants.
     */
    SUCCESS, CONSUME, PASS;

    /** SUCCESS on the client (swings the arm), CONSUME on the server. */
    public static InteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
}
