// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.config;

public class AdConfig {
    public static AdConfig instance;
    public FlagReader flagReader;

    public static class FlagReader {
        public Object read(Object flag) {
            return null;
        }
    }
}
