/*
 * Checks that an ad spec carries a custom render with an id. When it does, it starts a two-stage
 * task chain that sends the render content and id onward, with a callback that completes a pending
 * result. canHandle is the gate for startRender, which reads adSpec.customRender and its fields
 * with no null check.
 */
package mobileads.internal;

public final class CustomRenderLoader implements CustomRenderHandler {
    public final StageRunner executor;
    public final Dispatcher dispatcher;
    public final CustomRenderConfig config;
    public final RenderListener listener;

    @Override
    public final futures.PendingResult startRender(RequestState requestState, AdSpec adSpec) {
        SettableResult result = new SettableResult();
        ListenerSlot slot = new ListenerSlot(9);
        RenderCallback callback = new RenderCallback(this, result, requestState, adSpec, slot);
        // Setting the listener while holding the slot's monitor makes it visible to any thread
        // that later locks the slot to read it.
        synchronized (slot) {
            slot.listener = callback;
        }
        CustomRenderInfo info = adSpec.customRender;
        CustomRenderRequest request = new CustomRenderRequest(slot, info.content, info.id);
        tasks.IndexedTask task = new tasks.IndexedTask(this, request, 8);
        // The chain runs the SYN stage and then the ACK stage on the executor. The result it
        // returns is the same object the callback holds, so the callback is what completes it.
        return TaskChain.start(task, dispatcher, RenderStage.CUSTOM_RENDER_SYN, this.executor).nextStage(RenderStage.CUSTOM_RENDER_ACK).attach(result).build();
    }

    public CustomRenderLoader(StageRunner executor, Dispatcher dispatcher, CustomRenderConfig config, RenderListener listener) {
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final boolean canHandle(RequestState requestState, AdSpec adSpec) {
        if (this.config == null) {
            return false;
        }
        if (adSpec.customRender == null) {
            return false;
        }
        if (adSpec.customRender.id == null) {
            return false;
        }
        return true;
    }

}
