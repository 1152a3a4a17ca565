package app.ads;

/**
 * App-wide ad state: the interstitial pacing counter, the showing flags and the ad unit ids that
 * the splash screen copies from remote config (empty until then).
 */
public final class AdCounter {
    public static int clickCount;
    /**
     * Set true just before an interstitial is shown. Every dismiss callback shown here clears it
     * together with mainInterstitialAd.
     */
    public static boolean isAdShowing;
    public static boolean reviewEnabled;
    public static int dismissCount;
    public static boolean videoOpened;
    public static String admobAppId = "";
    public static String splashNativeId = "";
    public static String splashInterstitialId = "";
    public static String mainBannerId = "";
    public static String mainInterstitialId = "";
    public static String mainNativeId = "";
    public static String appOpenId = "";
}
