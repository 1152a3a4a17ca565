/*
 * Hosts the in-app browser page that finds videos and starts their downloads. On creation the page
 * URL is matched against site substrings, and each match sends one request through a lazily built,
 * statically cached Retrofit client; the replies go to VideoInfoCallback or AltVideoInfoCallback.
 * The fragment is retained across configuration changes, so onCreateView re-inflates the layout
 * but reattaches the existing WebView and VideoPanel, carrying the found-videos window state over.
 * Clicks on the found-videos button either open the bottom sheet (flag-detected sites) or slide in
 * the panel, with an interstitial every third click. startVideoDownload queues the item, starts
 * the download service and shows the progress dialog.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdCounter;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.CompatClientFactory;
import data.DownloadStore;
import app.download.model.DownloadItem;
import app.ui.AdManager;
import app.ui.AnimTaskRunnable;
import app.ui.MainActionClickListener2;
import app.ui.MainBaseFragment;
import app.ui.MainTaskRunnable;
import app.ui.OnboardingClickListener2;
import app.ui.TaskRunnable;
import app.ui.ViewTaskRunnable;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.VideoDownloaderApp;
import com.daldelin.videodownloadmanager.browsing_feature.TouchableWebView;
import com.daldelin.videodownloadmanager.custom_video_view.CustomMediaController;
import com.daldelin.videodownloadmanager.custom_video_view.CustomVideoView;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives clicks on the floating buttons, controls bar and close button, takes back-navigation
 * from MainActivity and acts as the VideoPanel's listener.
 */
public class DownloadFragment extends MainBaseFragment implements View.OnClickListener, MainActivity.BackNavigable, FoundVideoList.FoundVideosListener {

    /**
     * Shared by all instances. An onCreate with arguments overwrites it, and one without reuses the
     * last URL.
     */
    public static String currentUrl = "";
    /**
     * Static, so every instance shares one reference; each onCreateView overwrites it with its own
     * newly inflated controls bar.
     */
    public static LinearLayout controlsLayout;
    public TouchableWebView webView;
    public LinearLayout foundVideosWindow;
    public FloatingActionButton videosFoundFab;
    public FloatingActionButton videosHintFab;
    public String selectedTitle;
    public View rootView;
    /**
     * Set after the first onViewCreated so the WebView is configured and loaded only once; later
     * view rebuilds reuse the retained WebView as is.
     */
    public boolean webViewReady;
    public CustomVideoView videoFoundView;
    public CustomMediaController mediaController;
    public FrameLayout videoFoundContainer;
    /**
     * Survives view rebuilds because the fragment is retained; onCreateView rebinds it to the new
     * RecyclerView instead of creating a new panel.
     */
    public VideoPanel videoList;
    public RecyclerView videoListView;
    public Button gotoDownloadsButton;
    public String url;
    public ImageView closeButton;
    public BottomSheetDialog videoSheet;
    public AdManager adManager;

    public SSLSocketFactory defaultSocketFactory;
    public List<String> blockedSites;
    public ProgressBar loadingProgress;
    public Context attachedContext;
    /**
     * Set after the request is queued in onCreate; together with instaDetected it sends
     * found-videos clicks to the bottom sheet rather than the slide-in panel.
     */
    public boolean threadsDetected;
    public LinearLayout videosLayout;
    public TextView videoCountText;
    public TextView videoHintText;
    public ImageView hintIcon;
    public boolean instaDetected;
    public String searchQuery;
    public TextView sizeText;
    public TextView nameText;
    public ImageView sheetCloseButton;
    public LinearLayout downloadLayout;
    public String quality;

    /**
     * The interstitial callback of the found-videos button; the slide-in runnables reach the
     * window through outer.
     */
    public class DownloadFragmentInner extends android.support.v4.media.a_2 {
        /**
         * Captures the enclosing fragment so the anonymous subclass in onClick can pass itself to
         * runnables that need the fragment.
         */
        public final DownloadFragment outer = DownloadFragment.this;
    }

    /**
     * Attach runs before onCreate, so both site flags start false here and onCreate can set them
     * for the current URL.
     */
    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);
        Log.d("fragment", "attach");
        attachedContext = context;
        threadsDetected = false;
        instaDetected = false;
    }
    /**
     * Resolves the page URL, fires the site-info request for each matching URL pattern and loads
     * the blocked-site list.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // The ad manager needs a context, so it is built here, after the fragment is attached.
        adManager = new AdManager(requireContext());
        // With arguments, the given URL becomes both this page's URL and the shared default;
        // without them the last shared URL is reopened.
        if (args != null) {
            currentUrl = url = args.getString("url");
        } else {
            url = currentUrl;
        }

        // The three site checks are separate ifs, not else-ifs, so a URL matching more than one
        // pattern sends more than one request.
        if(url.contains("insta") || url.contains("instagram.com"))
        {
            instaDetected = true;
            activity().hideToolbar();
            Log.d("chk_resp", "resultInsta: ");
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("url", url);
            Log.d("chk_resp", "url : " + new JSONObject(params).toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
            // The Retrofit instance is built once and kept in a static ApiClient field, so later
            // fragments reuse it and its client.
            if (ApiClient.instaRetrofit == null) {
                int sdk = Build.VERSION.SDK_INT;
                OkHttpClient client;
                // Every SDK level except 7.0 and 7.1 gets a plain OkHttp client with 30-second
                // connect, read and write timeouts.
                if (sdk != Build.VERSION_CODES.N && sdk != Build.VERSION_CODES.N_MR1) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                    clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
                    client = clientBuilder.build();
                } else {
                    // Android 7.0 and 7.1 get a separately configured client
                    client = CompatClientFactory.create(VideoDownloaderApp.instance, "insta");
                }
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(System.getProperty("videodownloader.instaApi", "https://instaapi.backend.example/"));
                retrofitBuilder.client(client);
                // Retrofit callbacks are posted to the main looper, so VideoInfoCallback can touch
                // views directly.
                retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.instaRetrofit = retrofitBuilder.build();
            }
            // The JSON body carries a single "url" key, for example {"url":"<page url>"}; the
            // reply is handled asynchronously.
            ApiClient.instaRetrofit.create(ApiService.class).getInstaData(body).enqueue(new VideoInfoCallback(this));

        }

        // This request passes the raw URL instead of a JSON body and is answered by a different
        // callback class.
        if(url.contains("facebook.com") || url.contains("fb.watch") || url.contains("fb.com"))
        {
            Log.d("chk_resp", "result: call");
            if (ApiClient.fbRetrofit == null) {
                int sdk = Build.VERSION.SDK_INT;
                OkHttpClient client;
                if (sdk != Build.VERSION_CODES.N && sdk != Build.VERSION_CODES.N_MR1) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                    clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
                    client = clientBuilder.build();
                } else {
                    client = CompatClientFactory.create(VideoDownloaderApp.instance, "fb");
                }
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(System.getProperty("videodownloader.fbApi", "https://fbapi.backend.example/"));
                retrofitBuilder.client(client);
                retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.fbRetrofit = retrofitBuilder.build();
            }
            ApiClient.fbRetrofit.create(ApiService.class).getFbData(url).enqueue(new AltVideoInfoCallback(this));
        }


        if (url.contains("threads"))
        {
            Log.d("chk_resp", "result: call");
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("url", url);
            Log.d("chk_resp", "url : " + new JSONObject(params).toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
            if (ApiClient.threadsRetrofit == null) {
                int sdk = Build.VERSION.SDK_INT;
                OkHttpClient client;
                if (sdk != Build.VERSION_CODES.N && sdk != Build.VERSION_CODES.N_MR1) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                    clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
                    client = clientBuilder.build();
                } else {
                    client = CompatClientFactory.create(VideoDownloaderApp.instance, "threads");
                }
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(System.getProperty("videodownloader.fbApi", "https://fbapi.backend.example/"));
                retrofitBuilder.client(client);
                retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.threadsRetrofit = retrofitBuilder.build();
            }
            ApiClient.threadsRetrofit.create(ApiService.class).getThreadsData(body).enqueue(new VideoInfoCallback(this));
            // Setting the flag after enqueue is fine: the callback is posted to the main looper
            // and cannot run before this onCreate returns.
            threadsDetected = true;
        }



        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        blockedSites = Arrays.asList(getResources().getStringArray(R.array.blocked_sites));
        // Keeps this fragment object, its WebView and panel across configuration changes; only the
        // view is re-inflated.
        setRetainInstance(true);
    }


    /**
     * Inflates the browser layout, reattaches the retained WebView and panel, rewires the controls
     * and restores the found-videos window state.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The rebuild runs on first creation and whenever the orientation is defined, so a
        // retained fragment normally re-inflates on each view creation.
        if(rootView == null || getResources().getConfiguration().orientation != Configuration.ORIENTATION_UNDEFINED)
        {
            // The previous root's visibility is copied onto the new root, so a hidden page stays
            // hidden after rebuild.
            int visibility = rootView != null ? rootView.getVisibility() : View.VISIBLE;
            rootView = inflater.inflate(R.layout.browser, container, false);
            rootView.setVisibility(visibility);
            // Stays set while this view exists; onDestroyView clears it.
            AdCounter.isAdShowing = true;
            // On the first build the WebView from the layout is kept; later builds swap the
            // layout's placeholder for the retained WebView so the loaded page survives.
            if (webView == null) {
                webView = rootView.findViewById(R.id.page);
            }
            else
            {
                // The retained WebView is detached from its old parent before being added, then
                // the three overlays are raised because addView places it above them.
                View pageView = rootView.findViewById(R.id.page);
                ((ViewGroup)rootView).removeView(pageView);
                ((ViewGroup)webView.getParent()).removeView(webView);
                ((ViewGroup)rootView).addView(webView);
                ((ViewGroup)rootView).bringChildToFront(rootView.findViewById(R.id.videosFoundHUD));
                ((ViewGroup)rootView).bringChildToFront(rootView.findViewById(R.id.videosFoundHint));
                ((ViewGroup)rootView).bringChildToFront(rootView.findViewById(R.id.foundVideosWindow));
            }
            loadingProgress = rootView.findViewById(R.id.loadingPageProgress);
            loadingProgress.setVisibility(View.GONE);
            gotoDownloadsButton = rootView.findViewById(R.id.btngotodownloads);

            gotoDownloadsButton.setOnClickListener(new MainActionClickListener2(this, 1));
            videosFoundFab = rootView.findViewById(R.id.videosFoundHUD);
            videosHintFab = rootView.findViewById(R.id.videosFoundHint);
            controlsLayout = rootView.findViewById(R.id.llbgbrowser);
            videosHintFab.setBackgroundTintList(getResources().getColorStateList(R.color.primarybluecolor));
            videosHintFab.setOnClickListener(this);
            videosFoundFab.setOnClickListener(this);
            controlsLayout.setOnClickListener(this);

            new GestureDetector(requireActivity(), new SingleTapClickListener(this));
            videoFoundContainer = rootView.findViewById(R.id.videoFoundTV);
            videoFoundView = rootView.findViewById(R.id.videoFoundView);
            mediaController = rootView.findViewById(R.id.mediaFoundController);
            mediaController.setFullscreenEnabled(false);
            videoFoundView.setMediaController(mediaController);
            videoFoundContainer.setVisibility(View.GONE);
            // Holds the old window only to read its visibility below; the field is then pointed at
            // the new layout's window.
            LinearLayout oldWindow = foundVideosWindow;
            foundVideosWindow = rootView.findViewById(R.id.foundVideosWindow);

            // A reused panel is pointed at the new RecyclerView with a fresh adapter and layout
            // manager; the panel keeps its item list.
            if (videoList != null) {
                RecyclerView recyclerView = foundVideosWindow.findViewById(R.id.videoList);
                LinearLayout actionPanel = foundVideosWindow.findViewById(R.id.foundVideosWindow);
                videoList.recyclerView = recyclerView;
                recyclerView.setAdapter(videoList.new VideoAdapter());
                recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                recyclerView.setHasFixedSize(true);
                videoList.actionPanel = actionPanel;

            } else {
                videoList = new VideoPanel(this, requireActivity(), foundVideosWindow.findViewById(R.id.videoList), foundVideosWindow.findViewById(R.id.foundVideosWindow));
            }

            videoList.listener = this;

            // Mapping from the old window: VISIBLE shows both window and controls, INVISIBLE keeps
            // the window invisible and hides the controls, GONE hides both.
            if (oldWindow != null) {
                switch (oldWindow.getVisibility())
                {
                    case View.VISIBLE:
                        foundVideosWindow.setVisibility(View.VISIBLE);
                        controlsLayout.setVisibility(View.VISIBLE);
                        break;
                    case View.INVISIBLE:
                        foundVideosWindow.setVisibility(View.INVISIBLE);
                        controlsLayout.setVisibility(View.GONE);
                        break;
                    case View.GONE:
                        foundVideosWindow.setVisibility(View.GONE);
                        controlsLayout.setVisibility(View.GONE);
                        break;
                }
            } else {
                // A first build starts with the window and controls bar hidden.
                foundVideosWindow.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.GONE);
            }
            closeButton = foundVideosWindow.findViewById(R.id.foundVideosClose);
            closeButton.setOnClickListener(this);

            // Refreshes the panel contents; for flag-detected sites this does nothing.
            showVideosWindow();
        }

        MainActivity activity = (MainActivity)requireContext();
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        AdCounter.isAdShowing = false;
    }

    /**
     * Frees the WebView when the fragment leaves its activity.
     */
    @Override
    public final void onDetach()
    {
        super.onDetach();
        webView.destroy();
        Log.d("fragment", "detach");
    }

    /**
     * Configures and loads the WebView once; on later view creations only restores the search bar
     * text.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (!webViewReady) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webView.setWebViewClient(new SearchScreen(this, view));
            // Exposes an HtmlExtractor to page scripts under the name "HTMLOUT".
            webView.addJavascriptInterface(new HtmlExtractor(), "HTMLOUT");
            webView.setWebChromeClient(new BrowserChromeClient(this));
            // Clearing with true also deletes disk-cached files before the first load.
            webView.clearCache(true);
            webView.loadUrl(url);
            webViewReady = true;
        } else {
            // Puts the page URL back in the search bar with the cursor at the end.
            EditText searchText = activity().findViewById(R.id.et_search_bar);
            searchText.setText(url);
            searchText.setSelection(searchText.getText().length());
        }
    }


    /**
     * Dispatches by the clicked view: found-videos button, close button, hint button; any other
     * view, such as the controls bar, does nothing.
     */
    @Override
    public final void onClick(View clicked) {
        videoListView = rootView.findViewById(R.id.videoList);
        if (clicked == videosFoundFab) {
            // Flag-detected sites use the bottom sheet filled by the site-info callback and hide
            // the button while it is open.
            if(threadsDetected||instaDetected)
            {
                videoSheet.show();
                videosFoundFab.hide();
                Log.d("chksite", "onClick: fb");
            }
            else {

            // Example: from 1, clicks 1 and 2 open the window directly, with click 2 preloading an
            // ad if none is held; click 3 (3 % 3 == 0) takes the ad branch.
            if (AdCounter.clickCount % 3 != 0)
            {
                // The window is hidden first and the follow-up task runs 250 ms later.
                if (foundVideosWindow.getVisibility() != View.INVISIBLE) {
                    foundVideosWindow.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new AnimTaskRunnable(this, 1), 250);
                } else {
                    new Handler().postDelayed(new MainTaskRunnable(this,1), 250);
                }
                // Preloading on the second click gives the ad time to load before the third click
                // needs it.
                if (AdCounter.clickCount == 2 && AdManager.mainInterstitialAd == null) {
                    adManager.loadMainInterstitial();
                }
                AdCounter.clickCount++;

            } else {
                // Showing an ad resets the count to 1, so the next ad comes three clicks later;
                // without an ad the count is not incremented and later clicks keep taking this
                // branch.
                if (AdManager.mainInterstitialAd != null) {
                    AdCounter.isAdShowing = true;
                    AdCounter.clickCount = 1;
                    AdManager.mainInterstitialAd.e(requireActivity());
                    AdManager.mainInterstitialAd.c(new DownloadFragmentInner() {
                        @Override
                        public final void m() {
                            AdCounter.isAdShowing = false;
                            if (foundVideosWindow.getVisibility() != View.INVISIBLE) {
                                foundVideosWindow.setVisibility(View.INVISIBLE);
                                new Handler().postDelayed(new TaskRunnable(this, 1), 250);
                            } else {
                                new Handler().postDelayed(new AnimTaskRunnable(this, 2), 250);
                            }
                            // The shown ad is dropped, so the next cycle needs a fresh load.
                            AdManager.mainInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                        }


                        @Override
                        public final void q() {
                            Log.d("TAG", "The ad was shown.");
                        }

                        @Override
                        public final void o() {
                            Log.d("TAG", "The ad failed to show.");
                            m();
                        }
                    });
                } else if (foundVideosWindow.getVisibility() != View.INVISIBLE) {
                    // With no ad available the window opens exactly as in the non-ad path.
                    foundVideosWindow.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new AnimTaskRunnable(this, 1), 250);
                } else {
                    new Handler().postDelayed(new MainTaskRunnable(this, 1), 250);
                }
            }
        }

        } else if (clicked != closeButton) {
            // The how-to dialog cannot be cancelled by back or outside taps; its button listener
            // is the only control wired.
            if (clicked == videosHintFab) {
                AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
                @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.howtodownload, null, false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button understoodButton = view.findViewById(R.id.btnunderstood);
                alertDialog.setView(view);
                alertDialog.setCancelable(false);
                understoodButton.setOnClickListener(new OnboardingClickListener2(alertDialog, 2));
                alertDialog.show();
            }
        } else {
            // The close button's task runs after the same 250 ms delay used by the opening paths.
            new Handler().postDelayed(new ViewTaskRunnable(this, 2), 250);
        }
    }

    /**
     * Stops any page load before the WebView is destroyed.
     */
    @Override
    public final void onDestroy()
    {
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    /**
     * The null check covers a pause before onCreateView has assigned the WebView.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        Log.d("debug", "onPause: ");
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        Log.d("debug", "onResume: ");
    }

    /**
     * Queues the chosen video, starts the download service with the queue's top item, then swaps
     * the sheet for the progress dialog.
     */
    public final void startVideoDownload(String size, String link, String name) {

        DownloadStore queue;
        // Load, add and save happen under the DownloadStore class lock, so other code that locks
        // the same class sees a whole update.
        synchronized (DownloadStore.class) {
            queue = DownloadStore.load(requireActivity());
            queue.add(size, "mp4", link, name, webView.getUrl(), false, "facebook.com");
            queue.save(requireActivity());
        }
        // The service is given whatever getTopVideo returns after the save, read outside the lock.
        DownloadItem video = queue.getTopVideo();

        // One shared Intent is reused; each extra is overwritten with the same keys before the
        // service is started.
        Intent downloadIntent = VideoDownloaderApp.instance.downloadIntent;
        DownloadManager.reset();
        downloadIntent.putExtra("link", video.link);
        downloadIntent.putExtra("name", video.name);
        downloadIntent.putExtra("type", video.type);
        downloadIntent.putExtra("size", video.size);
        downloadIntent.putExtra("page", video.page);
        downloadIntent.putExtra("chunked", video.chunked);
        downloadIntent.putExtra("website", video.website);


        VideoDownloaderApp.instance.startService(downloadIntent);
        // Requires the bottom sheet to have been created, since it is dismissed without a null
        // check.
        videoSheet.dismiss();
        showDownloadDialog();
    }

    /**
     * Posts the panel update to the UI thread: FoundVideosTask when the panel has items,
     * NoVideosTask when it is empty.
     */
    public final void showVideosWindow() {

        if(getActivity() == null)
            Log.d("debug", "No activity found");

        else
        {
            Log.d("debug", "Activity found");

            if(!instaDetected && !threadsDetected)
            {
                if (videoList.items.size() > 0)  requireActivity().runOnUiThread(new FoundVideosTask(this, 0));
                else  requireActivity().runOnUiThread(new NoVideosTask(this, 0));
            }

        }
    }

    @Override
    public final void onStop()
    {
        Log.d("stop", "onStop: BrowserWindw");
        // When the activity was launched with an action, stopping the page blanks, stops and
        // destroys the WebView.
        if(((MainActivity) requireActivity()).launchedWithAction)
        {
            webView.loadUrl("");
            webView.stopLoading();
            webView.destroy();
        }
        super.onStop();
    }

    @Override
    public final void navigateBack() {

        // Back handling in order: close the visible found-videos window,
        // then step back in web history, then close this browser window. Otherwise close the
        // preview player.
        if (foundVideosWindow.getVisibility() == View.VISIBLE && !videoFoundView.isFullscreen() && videoFoundContainer.getVisibility() == View.GONE) {

                // Closing the window also hides the controls bar, matching the GONE state used
                // when the view is rebuilt.
                foundVideosWindow.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.GONE);
        } else if (!videoFoundView.isFullscreen() && videoFoundContainer.getVisibility() != View.VISIBLE) {
            if (webView.canGoBack()) {
                WebView webView = this.webView;
                if(webView != null)
                {
                    webView.goBack();
                }
                // Each back press steps back one history entry; the window closes only once there
                // is no history left.
                return;
            }
            // Any exception from closing the window is caught and ignored.
            try
            {
                activity().browserFragment.closeWindow(this);
            }
            catch (Exception e) {
            }
        } else {
            // Reached when the preview is fullscreen or its container is not gone; closes the
            // player and hides the container.
            videoFoundView.closePlayer(true);
            videoFoundContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the non-cancellable post-download dialog; its two buttons get listeners holding this
     * fragment, the dialog and the activity.
     */
    public final void showDownloadDialog()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
        View view = getLayoutInflater().inflate(R.layout.alertdialogprogress, null, false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button homeButton = view.findViewById(R.id.btngotohome);
        Button progressButton = view.findViewById(R.id.btngotoprogress);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        MainActivity activity = (MainActivity)requireActivity();
        // An action-launched activity relabels the home button.
        if(activity.launchedWithAction)
        {
            homeButton.setText("Continue watching");
        }
        homeButton.setOnClickListener(new HomeButtonClickListener(this,activity, alertDialog));
        progressButton.setOnClickListener(new ProgressButtonClickListener(this, alertDialog, activity));
        alertDialog.show();
    }
}
