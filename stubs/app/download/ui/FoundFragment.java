// Stand-in for the missing app.download.ui.FoundFragment (an older lookup screen that nothing opens); compile-only, members its dead callers name.
package app.download.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Each method here, including those of the nested helpers, returns null or does nothing.
 */
public class FoundFragment {
    public static ProgressBar progressBar;
    public BottomSheetDialog downloadDialog;
    public Context dialogContext;
    public TextView videoSizeText;
    public TextView videoNameText;
    public ImageView closeButton;
    public LinearLayout downloadLayout;
    public String quality;
    public View downloadButton;
    public View progressLayout;
    public Loader loader;
    public Host P;
    public AdHelper adHelper;
    public Dialog progressDialog;
    public BrowserView browserView;

    public Activity v() { return null; }
    public Context y() { return null; }
    public Resources I() { return null; }
    public LayoutInflater B() { return null; }
    public String L(int id) { return null; }
    public Activity getHostActivity() { return null; }
    public void startDownload(String size, String url, String title) {}

    public static class Loader { public void i() {} }
    public static class Host { public Context l0() { return null; } }
    public static class AdHelper { public void showAd() {} }
    public static class BrowserView { public void refresh() {} }
}
