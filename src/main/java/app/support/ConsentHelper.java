package app.support;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;

public final class ConsentHelper {
    public static ConsentHelper instance;

    public final zzl consentInfo;

    public interface ConsentCallback {
    }

    public ConsentHelper(Context context) {
        this.consentInfo = zzc.a(context).b();
    }

}
