// Stand-in for the UMP UserMessagingPlatform entry point: no network, no forms.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import consent.ConsentLoader;

public class ConsentComponents {
    public static ConsentComponents get(Context context) {
        return new ConsentComponents();
    }

    public ConsentInformationImpl getConsentInformation() {
        // New each call, unlike UMP's single instance.
        return new ConsentInformationImpl();
    }

    // The privacy options form.
    public ConsentLoader c() {
        return new ConsentLoader();
    }
}
