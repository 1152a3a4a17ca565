/*
 * Runs a swipeable intro with four indicator dots. A ViewPager is fed by OnboardingPagerAdapter,
 * and the next, back and skip buttons get listeners that each receive this activity. The optional
 * "key" extra is kept in intentKey, and a banner ad load is posted to its container. The page
 * listener keeps the dots and the next button's label in step with the selected page.
 * offsetFromCurrentItem computes a page index relative to the current one.
 */
package com.daldelin.videodownloadmanager;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.AdLoadRunnable;
import app.ui.OnboardingClickListener;
import app.ui.OnboardingClickListener2;
import app.ui.OnboardingPagerAdapter;
import app.ui.OnboardingSkipClickListener;

import mobileads.BannerAdView;

import androidx.appcompat.app.AppCompatActivity;

public class Onboarding extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;
    public Button nextButton, backButton;
    public LinearLayout indicatorLayout;
    public TextView[] dots;
    public BannerAdView adHolder;
    public String intentKey;
    public ViewPager viewPager;
    public Button skipButton;
    public FrameLayout bannerContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        backButton = findViewById(R.id.backbtn);
        nextButton = findViewById(R.id.nextbtn);
        skipButton = findViewById(R.id.skipButton);

        // Extras are absent when the activity is started without any, which leaves intentKey null.
        // A bundle that lacks "key" also yields null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intentKey = bundle.getString("key");
            Log.d("checkbrowser", "onCreate: " + intentKey);
        }

        nextButton.setOnClickListener(new OnboardingClickListener(this, 2));

        backButton.setOnClickListener(new OnboardingSkipClickListener(this, 1));

        skipButton.setOnClickListener(new OnboardingClickListener2(this, 0));

        bannerContainer = findViewById(R.id.adaptive_banner_onboard);
        // Posting defers the ad load to a later pass of the UI thread's queue, after this onCreate
        // has returned.
        bannerContainer.post(new AdLoadRunnable(this, 0));

        viewPager = findViewById(R.id.slideViewPager);
        indicatorLayout = findViewById(R.id.indicator_layout);
        viewPager.setAdapter(new OnboardingPagerAdapter(this));
        // The first dot is coloured directly because registering the listener afterwards does not
        // report the page already shown.
        updateIndicators(DEFAULT_POSITION);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Adds the offset to the pager's current index; for example, current item 1 and offset 2 give
     * 3. No bounds check is made here.
     */
    public final int offsetFromCurrentItem(int offset) {
        return offset 
                + viewPager.getCurrentItem();
    }

    /**
     * Initialised along with the instance, so it already exists when onCreate registers it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateIndicators(position);
                    // Indices run 0 to 3 for the four dots, so only the last page, index 3, reads
                    // Finish. Swiping back from it restores Next.
                    if (position > 2) {
                        nextButton.setText("Finish");
                    }
                    else nextButton.setText("Next");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };


    /**
     * Rebuilds all four dots in the inactive colour, then colours one as active. A positionIndex
     * outside 0..3 throws ArrayIndexOutOfBoundsException after the inactive dots have already been
     * added.
     */
    public final void updateIndicators(int positionIndex) {
        dots = new TextView[4];
        // Clearing first keeps the row at exactly four dots instead of adding four more on each
        // page change.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.inactive));
            indicatorLayout.addView(dots[i]);
        }
        dots[positionIndex].setTextColor(getResources().getColor(R.color.active));
    }
}
