/*
 * Holds the consent information taken from the consent SDK's component registry for a context,
 * with a static slot for a shared instance and an empty callback marker interface.
 */
package app.support;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.ConsentComponents;
import com.google.android.gms.internal.consent_sdk.ConsentInformationImpl;

public final class ConsentHelper {
    public static ConsentHelper instance;

    public final ConsentInformationImpl consentInfo;

    public interface ConsentCallback {
    }

    public ConsentHelper(Context context) {
        this.consentInfo = ConsentComponents.get(context).getConsentInformation();
    }

}
