// Stand-in for UMP ConsentInformation: the update succeeds at once and ads may be requested.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.RequestParams;
import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;

public class ConsentInformationImpl {
    public void requestConsentInfoUpdate(Activity activity, RequestParams params,
            UpdateSuccessListener successListener, UpdateFailureListener failureListener) {
        successListener.onUpdateSuccess();
    }

    public boolean canRequestAds() {
        // Always true, whatever consent the user gave, unlike UMP.
        return true;
    }
}
