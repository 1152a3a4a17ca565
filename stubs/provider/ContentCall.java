// Stand-in for a Google Play services Gservices internal (compile-only, dead code).
package provider;

public interface ContentCall {
    Object call();
}
