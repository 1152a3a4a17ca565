/*
 * Exposes processHTML to page JavaScript; it only logs the string it receives.
 */
package app.download.ui;

import android.util.Log;
import android.webkit.JavascriptInterface;

public final class HtmlExtractor {

    @JavascriptInterface
    public void processHTML(String src) {
        Log.d("HTML", src);
    }
}
