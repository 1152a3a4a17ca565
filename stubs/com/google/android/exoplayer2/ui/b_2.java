// Stand-in for an ExoPlayer internal (compile-only, dead code).
package com.google.android.exoplayer2.ui;

public class b_2 {
    public static int l0;

    public void g(boolean enabled) {
    }
}
