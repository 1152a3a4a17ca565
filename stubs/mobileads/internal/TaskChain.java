// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class TaskChain {
    public static TaskChain start(tasks.IndexedTask task, Dispatcher dispatcher, RenderStage stage, StageRunner runner) {
        return new TaskChain();
    }

    public TaskChain nextStage(RenderStage stage) {
        return this;
    }

    public TaskChain attach(SettableResult result) {
        return this;
    }

    public futures.PendingResult build() {
        return null;
    }
}
