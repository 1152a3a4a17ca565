// Stand-in for the completed list's banner-load runnable; banners are stand-ins, so it does nothing.
package androidx.emoji2.text;

public final class k_2 implements Runnable {
    public k_2(Object target, int kind) {
    }

    @Override
    public void run() {
    }
}
