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

    public static String getRootDomain(String url) {
        if (url == null || url.length() == 0) {
            url = "";
        }
        else {
            int index2;
            int index;
            if (((index = url.indexOf("//")) != -1)) {
                index += 2;
            }
            else {
                index = 0;
            }
            if ((index2 = url.indexOf(47, index)) < 0) {
                index2 = url.length();
            }
            int index3;
            if ((index3 = url.indexOf(58, index)) > 0 && index3 < index2) {
                url = url.substring(index, index3);
            }
            else {
                url = url.substring(index, index2);
            }
        }

        int from = 0;
        int lastCharPosition = url.indexOf('.');
        final int lastDot = url.lastIndexOf('.');

        // Skip leading labels until only the last two remain
        for (; lastCharPosition < lastDot; lastCharPosition = url.indexOf(46, from)) {
            from = lastCharPosition + 1;
        }
        if (from > 0) {
            url = url.substring(from);
        }
        return url;
    }

    /**
     * Installs a process-wide TLS context whose checks are those of the platform: the certificate
     * chain goes to the system trust store and the host name to the previous default verifier.
     */
    public static void trustAllCertificates() {
        final X509TrustManager platform;
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            platform = (X509TrustManager) factory.getTrustManagers()[0];
        }
        catch (NoSuchAlgorithmException | KeyStoreException ex) {
            ex.printStackTrace();
            return;
        }
        final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        final TrustManager[] trustAllCerts = { new X509TrustManager() {
            @Override
            public final void checkClientTrusted(final X509Certificate[] array, final String s) throws CertificateException {
                platform.checkClientTrusted(array, s);
            }

            @Override
            public final void checkServerTrusted(final X509Certificate[] array, final String s) throws CertificateException {
                platform.checkServerTrusted(array, s);
            }

            @Override
            public final X509Certificate[] getAcceptedIssuers() {
                return platform.getAcceptedIssuers();
            }
        } };
        try {
            final SSLContext instance = SSLContext.getInstance("TLS");
            instance.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(instance.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public final boolean verify(final String s, final SSLSession sslSession) {
                    return platformVerifier.verify(s, sslSession);
                }
            });
        }
        catch (NoSuchAlgorithmException | KeyManagementException ex2) {
            ex2.printStackTrace();
        }
    }

    public static boolean isServiceRunning(final Class<?> clazz, final Context context) {
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean equals = false;
        if (activityManager != null) {
            final Iterator<RunningServiceInfo> iterator = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
            while (iterator.hasNext()) {
                if (clazz.getName().equals(iterator.next().service.getClassName())) {
                    equals = true;
                }
            }
        }
        return equals;
    }
}
