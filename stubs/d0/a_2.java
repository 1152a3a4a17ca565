// Stand-in (compile-only) for an unidentified library lambda that MainActivity posts 1.5 s after a facebook search.
package d0;

public final class a_2 implements Runnable {
    public a_2(Object target, int kind) {
    }

    @Override
    public void run() {
    }
}
