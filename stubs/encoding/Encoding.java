// Stand-in for a Google datatransport internal (compile-only, dead code).
package encoding;

public class Encoding {
}
