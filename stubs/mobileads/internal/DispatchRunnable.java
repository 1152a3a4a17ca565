// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class DispatchRunnable implements Runnable {
    public DispatchRunnable(Object target, int kind) {
    }

    @Override
    public void run() {
    }
}
