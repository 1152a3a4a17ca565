/*
 * Static helpers for networking and system state. One reduces a URL to the last two labels of its
 * host. One replaces the process-wide HTTPS defaults with wrappers that delegate to the platform
 * trust manager and to the earlier host-name verifier. One checks whether a service class is among
 * the running services.
 */
package app.support;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetworkUtils {

    /**
     * Cuts off the scheme, path and port, then keeps the last two dot-separated labels. For
     * example, "//m.b.c:80/p" gives the host "m.b.c" and then "b.c". Null or empty input yields an
     * empty string.
     */
    public static String getRootDomain(String url) {
        if (url == null || url.length() == 0) {
            url = "";
        }
        else {
            int hostEnd;
            int hostStart;
            if (((hostStart = url.indexOf("//")) != -1)) {
                hostStart += 2;
            }
            else {
                hostStart = 0;
            }
            if ((hostEnd = url.indexOf('/', hostStart)) < 0) {
                hostEnd = url.length();
            }
            int colon;
            // A colon before the first path slash marks a port, which is dropped; a colon that
            // comes later in the path is ignored.
            if ((colon = url.indexOf(':', hostStart)) > 0 && colon < hostEnd) {
                url = url.substring(hostStart, colon);
            }
            else {
                url = url.substring(hostStart, hostEnd);
            }
        }

        int from = 0;
        int dot = url.indexOf('.');
        final int lastDot = url.lastIndexOf('.');

        // Skip leading labels until only the last two remain
        for (; dot < lastDot; dot = url.indexOf('.', from)) {
            from = dot + 1;
        }
        // A host with one dot or none leaves from at 0 and is returned whole; "b.c" stays "b.c".
        if (from > 0) {
            url = url.substring(from);
        }
        return url;
    }

    /**
     * Installs a process-wide TLS context whose checks are those of the platform: the certificate
     * chain goes to the system trust store and the host name to the previous default verifier.
     */
    public static void usePlatformTrust() {
        final X509TrustManager platform;
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store, and the
            // first manager it returns is cast to X509TrustManager.
            factory.init((KeyStore) null);
            platform = (X509TrustManager) factory.getTrustManagers()[0];
        }
        catch (NoSuchAlgorithmException | KeyStoreException ex) {
            ex.printStackTrace();
            // If no platform trust manager can be built, the process-wide defaults are left as
            // they were.
            return;
        }
        // The current verifier is captured before it is replaced below, so the new verifier calls
        // the old one rather than itself.
        final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        final TrustManager[] trustManagers = { new X509TrustManager() {
            @Override
            public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                platform.checkClientTrusted(chain, authType);
            }

            @Override
            public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                platform.checkServerTrusted(chain, authType);
            }

            @Override
            public final X509Certificate[] getAcceptedIssuers() {
                return platform.getAcceptedIssuers();
            }
        } };
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // The default factory applies to HttpsURLConnection instances created after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public final boolean verify(final String hostname, final SSLSession session) {
                    return platformVerifier.verify(hostname, session);
                }
            });
        }
        catch (NoSuchAlgorithmException | KeyManagementException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares the fully qualified class name with each service the ActivityManager reports, and a
     * missing ActivityManager yields false. The scan does not stop at a match; the result only
     * changes from false to true.
     */
    public static boolean isServiceRunning(final Class<?> serviceClass, final Context context) {
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean running = false;
        if (activityManager != null) {
            final Iterator<RunningServiceInfo> iterator = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
            while (iterator.hasNext()) {
                if (serviceClass.getName().equals(iterator.next().service.getClassName())) {
                    running = true;
                }
            }
        }
        return running;
    }
}
