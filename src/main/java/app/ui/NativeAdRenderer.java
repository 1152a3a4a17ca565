/*
 * One class serves two unrelated callbacks, and which one applies depends on what the constructor
 * gets. Given an AdManager and a FrameLayout, it renders a loaded native ad. Given an
 * EventDatabase and an EventMetadataKey, it works as a database function that loads events and
 * attaches their metadata. Both fields are typed Object and each method casts them, so calling the
 * method that doesn't match the construction throws ClassCastException. Rendering binds each asset
 * to a view in the inflated layout and hides views whose asset is null. The database path gathers
 * up to the configured maximum of events and merges event_metadata rows into them.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldelin.videodownloadmanager.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import eventstore.EventDatabase;
import eventstore.EventRecord;
import eventstore.EventRow;
import events.EventType;
import eventdata.EventMetadata;
import eventdata.EventMetadataKey;
import nativead.NativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import mobileads.internal.InternalNativeAd;

public final class NativeAdRenderer implements NativeAd.OnNativeAdLoadedListener, EventDatabase.Function {
    public final Object adHolder;
    public final Object container;

    public NativeAdRenderer(Object adHolder, Object container) {
        this.adHolder = adHolder;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        AdManager adManager = (AdManager) adHolder;
        FrameLayout container = (FrameLayout) this.container;


        // Releases the previous ad before the field is overwritten below.
        if (adManager.nativeAd != null) adManager.nativeAd.destroy();

        adManager.nativeAd = nativeAd;
        // Inflated without a parent; it is attached to the container at the end.
        @SuppressLint("InflateParams")
        NativeAdView adView = (NativeAdView) LayoutInflater.from(adManager.context).inflate(R.layout.admob_native_advance, null);

        // Registers each asset view with the NativeAdView; the getters below return these views,
        // and requireNonNull throws if the layout lacks any of these ids.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        // Media content is required: a null value throws NullPointerException instead of hiding
        // the view.
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

        // Missing text assets use INVISIBLE, which keeps their layout space, while a missing icon
        // below uses GONE, which collapses it.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon is read from InternalNativeAd's field, so the loaded ad must be of that type or
        // the cast fails.
        if (((InternalNativeAd) nativeAd).icon == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(((InternalNativeAd) nativeAd).icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is a boxed value; floatValue narrows it for RatingBar.setRating.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is filled, to link the ad to this view.
        adView.setNativeAd(nativeAd);

        // Clearing first leaves exactly one ad view in the container, however many times ads load.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public Object apply(@NonNull Object input) {
        // On this path the two fields hold the database and the key, not ad objects.
        final EventDatabase eventDb = (EventDatabase) adHolder;
        final EventMetadataKey key = (EventMetadataKey) container;

        final SQLiteDatabase db = (SQLiteDatabase) input;
        // Loads events of the key's own type first, up to the configured maximum.
        final List<EventRow> entries = eventDb.loadEvents(db, key, eventDb.config.getMaxEvents());
        // Then tops up from each other type in enum order. Example: with a maximum of 100 and 60
        // rows loaded first, the next type is asked for at most 40, and the loop stops once the
        // total reaches 100. addAll requires loadEvents to return a mutable list.
        for (final EventType type : EventType.values()) {
            if (type == key.getType()) continue;
                final int remaining = eventDb.config.getMaxEvents() - entries.size();
                if (remaining <= 0) break;
                entries.addAll(eventDb.loadEvents(db, key.withType(type), remaining));
        }

        final Map<Long, Set<EventDatabase.Metadata>> metadataMap = new HashMap<>();

        // Builds a comma-separated id list, e.g. ids 3, 7 and 9 give "event_id IN (3,7,9)"; the
        // comma is skipped after the last id.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < entries.size(); i++) {
            selection.append(entries.get(i).getId());
            if (i < entries.size() - 1) selection.append(',');
        }
        selection.append(')');

        Cursor cursor = db.query(
                "event_metadata", new String[]{"event_id", "name", "value"},
                selection.toString(), null, null, null, null
        );
        // readCursor reads the rows through a CallbackAdapter that wraps metadataMap; the loop
        // below looks up each event's metadata set in that map by event id.
        EventDatabase.readCursor(cursor, new CallbackAdapter(metadataMap));

        // ListIterator.set replaces enriched rows in place, so the returned list keeps its order
        // and size; events with no metadata stay as they were loaded.
        final ListIterator<EventRow> rows = entries.listIterator();
        while (rows.hasNext()) {
            EventRow entry = rows.next();
            if (!metadataMap.containsKey(entry.getId())) continue;
            // Starts from the event's current metadata and adds each matched name and value pair
            // to it.
            final EventMetadata.Builder builder = entry.getEvent().toBuilder();
            for (final EventDatabase.Metadata part : metadataMap.get(entry.getId())) {
                builder.addMetadata(part.name, part.value);
            }

            // The new record keeps the original id and key; only the event is rebuilt.
            rows.set(new EventRecord(entry.getId(), entry.getKey(), builder.build()));
        }

        return entries;
    }
}
