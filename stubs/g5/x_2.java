// Stand-in for an ExoPlayer internal (compile-only, dead code).
package g5;

import m4.u_2;

public class x_2 {
    public u_2 T;
    public Object M;
    public long U;
    public long a0;
    public boolean V;
    public int W;
    public Object B;
    public boolean Q;

    public void y() {
    }
}
