// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class CustomRenderRequest {
    public CustomRenderRequest(ListenerSlot slot, Object content, Object id) {
    }
}
