// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package futures;

public interface PendingResult {
}
