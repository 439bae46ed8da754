package net.soldara.fwc.client.sanity;

/**
 * Entry point for the network system to update the visual sanity status on the client.
 */
public final class SanityClientHelper {

    /**
     * Static-only entry point between the network code and SanityClientHandler.
     */
    private SanityClientHelper() {
    }

    /**
     * Updates the synced sanity on the client and optionally triggers a visual spike
     * if sanity is below a threshold (50).
     * 
     * @param sanity The effective sanity value (0-100)
     * @param triggerSpike If true, visual spikes are evaluated
     */
    public static void updateSanity(float sanity, boolean triggerSpike) {
        // Sanity is clamped to 0..100 in the handler. The spike only takes effect below 50 and
        // never shortens an ongoing tremor.
        SanityClientHandler.onSanitySynced(sanity, triggerSpike);
    }
}
