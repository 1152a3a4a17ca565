// Stand-in for Google Mobile Ads AdView (banner): an empty FrameLayout; loadAd loads nothing.
package mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import ads.AdRequest;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
