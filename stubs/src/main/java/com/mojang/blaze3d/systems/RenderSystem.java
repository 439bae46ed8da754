// Stand-in for Blaze3D's RenderSystem (host not available here): GL state calls are no-ops, nothing is drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

public final class RenderSystem {
    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
    }

    /**
     * Ignored here; Blaze3D keeps this as the shader colour.
     */
    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
