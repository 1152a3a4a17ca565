// Stand-in for an obfuscated Google Mobile Ads internal (compile-only, dead code).
package futures;

public interface PendingResult {
}
