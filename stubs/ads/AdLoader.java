// Stand-in for Google Mobile Ads AdLoader: no network; loadAd hands the native listener an ad that shows nothing.
package ads;

import android.content.Context;
import android.os.RemoteException;

import mobileads.internal.InternalNativeAd;
import mobileads.internal.NativeAdListenerWrapper;
import mobileads.internal.NativeAdOptionsParcel;

public class AdLoader {
    public final NativeAdListenerWrapper listener;

    public AdLoader(NativeAdListenerWrapper listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            // Calls back at once and never fails, unlike the SDK, which loads over the network.
            listener.listener.onNativeAdLoaded(new InternalNativeAd());
        }
    }

    public static class Builder {
        // The SDK's inner builder; here the builder itself.
        public final Builder loaderBuilder = this;
        public NativeAdListenerWrapper nativeListener;

        public Builder(Context context, String adUnitId) {
        }

        public void setNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
            nativeListener = listener;
        }

        public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
        }

        public void withAdListener(AdListener listener) {
        }

        public AdLoader build() {
            return new AdLoader(nativeListener);
        }
    }
}
