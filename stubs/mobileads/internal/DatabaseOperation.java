// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public interface DatabaseOperation {
    Object execute(Object database);
}
