// Stand-in for a Firebase components internal (compile-only, dead code).
package aa;

import java.util.Set;

public class s_2 {
    public Set a;
    public Set b;
}
