// Stand-in for a shared string-concatenation helper (compile-only, dead code).
package sql;

public class SqlUtils {
    public static String concat(String first, String second, String third) {
        return null;
    }
}
