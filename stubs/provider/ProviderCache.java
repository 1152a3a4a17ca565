// Stand-in for a Google Play services Gservices internal (compile-only, dead code).
package provider;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProviderCache {
    public static Uri contentUri;
    public static HashMap<String, String> values;
    public static final AtomicBoolean invalidated = new AtomicBoolean();
    public static Object version;
    public static final HashMap<String, Object> derivedValues = new HashMap<>();
    public static final HashMap<String, Object> convertedValues = new HashMap<>();
    public static final HashMap<String, Object> parsedValues = new HashMap<>();
    public static final HashMap<String, Object> typedValues = new HashMap<>();
    public static String[] entries = new String[0];
}
