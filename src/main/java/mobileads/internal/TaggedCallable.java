/*
 * Runs one of several unrelated background jobs behind a single Callable, choosing the job by an
 * int tag and casting the payload to the type that job expects. Tag 0 runs a pending invocation
 * through its handler, 1 opens a writable database, 2 snapshots audio state, 3 gathers consent
 * values, and every other tag collects app-id signals. A payload whose runtime type does not match
 * its tag fails with ClassCastException. Several reads are gated by flags that are looked up in
 * FlagRegistry each time call runs.
 */
package mobileads.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class TaggedCallable implements Callable {
    /**
     * Selects the branch in call(); nothing checks it against the payload's type.
     */
    public final int tag;
    public final Object payload;

    // The tag selects which piece of work runs on the payload.
    @Override
    public final Object call() {
        int tag = this.tag;
        if (tag == 0) {
            PendingInvocation invocation = (PendingInvocation) this.payload;
            return invocation.handler.invoke(invocation.request, invocation.params, invocation);
        }
        if (tag == 1) {
            AdDatabaseHelper helper = (AdDatabaseHelper) this.payload;
            return helper.getWritableDatabase();
        }
        if (tag == 2) {
            int maxVolume;
            int queriedVolume;
            AudioSignalSource source = (AudioSignalSource) this.payload;
            AudioManager audioManager = (AudioManager) source.context.getSystemService("audio");
            int mode = audioManager.getMode();
            boolean musicActive = audioManager.isMusicActive();
            boolean speakerphoneOn = audioManager.isSpeakerphoneOn();
            int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // With this flag off, the queried volume and the max volume are both -1 instead of
            // real readings.
            if ((Boolean) flags.FlagRegistry.INSTANCE.store.get(AdFlags.COLLECT_EXTENDED_AUDIO_INFO)) {
                queriedVolume = services.ServiceRegistry.INSTANCE.audioHelper.queryVolume(audioManager);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } else {
                queriedVolume = -1;
                maxVolume = -1;
            }
            int ringerMode = audioManager.getRingerMode();
            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            services.ServiceRegistry registry = services.ServiceRegistry.INSTANCE;
            float appVolume = registry.appVolume.getVolume();
            boolean appMuted = registry.appVolume.isMuted();
            return new AudioSignals(mode, musicActive, speakerphoneOn, musicVolume, queriedVolume, maxVolume, ringerMode, ringVolume, appVolume, appMuted);
        }
        // Every tag outside 0 to 3, negative ones included, lands in this app-id branch; only tag
        // 3 goes past it.
        if (tag != 3) {
            AppIdSignalSource source = (AppIdSignalSource) this.payload;
            if (!source.bridge.isEnabled(source.context)) {
                // A disabled bridge gives all-null signals, whereas the enabled path below turns
                // each missing id into an empty string.
                return new AppIdSignals(null, null, null, null, null);
            }
            String primaryId = source.bridge.readPrimaryId(source.context);
            if (primaryId == null) {
                primaryId = "";
            }
            String rawInstanceId = source.bridge.readInstanceId(source.context);
            String instanceId = rawInstanceId != null ? rawInstanceId : "";
            String secondaryId = source.bridge.readSecondaryId(source.context);
            if (secondaryId == null) {
                secondaryId = "";
            }
            MeasurementBridge bridge = source.bridge;
            Context context = source.context;
            String origin;
            // isEnabled is checked a second time here. If the bridge changes state between the two
            // checks, the origin is null, and that becomes an empty string further down.
            if (!bridge.isEnabled(context)) {
                origin = null;
            } else {
                synchronized (bridge.lock) {
                    origin = bridge.cachedAppIdOrigin;
                    // The origin is cached on the bridge under its lock. An unsupported context
                    // caches an empty string, so it is never looked up again. A missing service,
                    // or a call that throws and is reported, leaves resolved at the null it
                    // started with, so the next call tries again.
                    if (origin == null) {
                        if (MeasurementBridge.isSupported(context)) {
                            String resolved = bridge.cachedAppIdOrigin;
                            synchronized (bridge.serviceRef) {
                                if ((MeasurementService) bridge.serviceRef.get() != null) {
                                    try {
                                        resolved = ((MeasurementService) bridge.serviceRef.get()).getAppIdOrigin();
                                    } catch (Exception e) {
                                        bridge.reportFailure("getAppIdOrigin", false);
                                    }
                                }
                            }
                            bridge.cachedAppIdOrigin = resolved;
                        } else {
                            bridge.cachedAppIdOrigin = "";
                        }
                        origin = bridge.cachedAppIdOrigin;
                    }
                }
            }
            String appIdOrigin = origin != null ? origin : "";
            Long timeout = null;
            // Only the exact instance id "TIME_OUT" attaches the flag's timeout value; any other
            // id leaves timeout null.
            if ("TIME_OUT".equals(instanceId)) {
                timeout = (Long) flags.FlagRegistry.INSTANCE.store.get(AdFlags.TIMEOUT_FALLBACK);
            }
            return new AppIdSignals(primaryId, instanceId, secondaryId, appIdOrigin, timeout);
        }
        ConsentSignalSource source = (ConsentSignalSource) this.payload;
        // A null payload fails here with NullPointerException, before any flag is read.
        Objects.requireNonNull(source);
        utils.DeviceUtil deviceUtil = services.ServiceRegistry.INSTANCE.deviceUtil;
        // Each consent string is read from the private mobileads_consent preferences only when its
        // flag is on. Otherwise, or when the key is absent, it is an empty string.
        String consentString = !((Boolean) flags.FlagRegistry.INSTANCE.store.get(AdFlags.READ_CONSENT_STRING)).booleanValue() ? "" : source.context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE).getString("consent_string", "");
        String fcConsent = !((Boolean) flags.FlagRegistry.INSTANCE.store.get(AdFlags.READ_FC_CONSENT)).booleanValue() ? "" : source.context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE).getString("fc_consent", "");
        Context appContext = source.context;
        Bundle iabConsent = null;
        // With this flag off the bundle stays null. With it on, the bundle holds only the keys
        // found in the default preferences, CMPPresent as a boolean and the other four as strings,
        // so it can be empty.
        if (((Boolean) flags.FlagRegistry.INSTANCE.store.get(AdFlags.READ_IAB_CONSENT)).booleanValue()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            iabConsent = new Bundle();
            if (sharedPreferences.contains("IABConsent_CMPPresent")) {
                iabConsent.putBoolean("IABConsent_CMPPresent", sharedPreferences.getBoolean("IABConsent_CMPPresent", false));
            }
            for (String key : new String[]{"IABConsent_SubjectToGDPR", "IABConsent_ConsentString", "IABConsent_ParsedPurposeConsents", "IABConsent_ParsedVendorConsents"}) {
                if (sharedPreferences.contains(key)) {
                    iabConsent.putString(key, sharedPreferences.getString(key, null));
                }
            }
        }
        return new ConsentSignals(consentString, fcConsent, iabConsent);
    }

    public TaggedCallable(Object payload, int tag) {
        this.tag = tag;
        this.payload = payload;
    }

}
