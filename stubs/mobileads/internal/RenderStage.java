// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public enum RenderStage {
    CUSTOM_RENDER_SYN,
    CUSTOM_RENDER_ACK
}
