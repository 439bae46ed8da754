// Stand-in for Blaze3D's GlStateManager (host not available here): only the blend factor enums the mod uses.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    /**
     * Blaze3D's enums list more factors than these.
     */
    public enum SourceFactor { ONE, SRC_ALPHA, ZERO }

    public enum DestFactor { ONE, ONE_MINUS_SRC_COLOR, ZERO }
}
