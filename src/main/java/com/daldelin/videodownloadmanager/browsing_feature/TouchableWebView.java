package com.daldelin.videodownloadmanager.browsing_feature;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser window's web view, inflated from the browser layout.
 */
public class TouchableWebView extends WebView {
    /**
     * Layout inflation calls this two-argument constructor.
     */
    public TouchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
