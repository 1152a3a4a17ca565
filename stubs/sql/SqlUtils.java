// Stand-in for an R8 string-concatenation outline (compile-only, dead code).
package sql;

public class SqlUtils {
    public static String concat(String first, String second, String third) {
        return null;
    }
}
