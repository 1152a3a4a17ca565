// Stand-in for the Google Mobile Ads internal native-ad options parcel: carries nothing.
package mobileads.internal;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, Object videoOptions,
            boolean requestCustomMuteThisAd, int mediaAspectRatio, int swipeGestureDirection,
            boolean tapsAllowed, int reserved) {
    }
}
