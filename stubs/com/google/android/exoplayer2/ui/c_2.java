// Stand-in for an ExoPlayer internal (compile-only, dead code).
package com.google.android.exoplayer2.ui;

public class c_2 {
    public void d() {
    }
}
