// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public interface CustomRenderHandler {
    futures.PendingResult startRender(RequestState requestState, AdSpec adSpec);

    boolean canHandle(RequestState requestState, AdSpec adSpec);
}
