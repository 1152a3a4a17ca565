// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class AdFlags {
    public static Flag COLLECT_EXTENDED_AUDIO_INFO;
    public static Flag READ_CONSENT_STRING;
    public static Flag READ_FC_CONSENT;
    public static Flag READ_IAB_CONSENT;
    public static LongFlag TIMEOUT_FALLBACK;
}
