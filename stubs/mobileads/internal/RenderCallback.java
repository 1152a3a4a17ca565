// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class RenderCallback {
    public RenderCallback(CustomRenderLoader loader, SettableResult result, RequestState requestState, AdSpec adSpec, ListenerSlot slot) {
    }
}
