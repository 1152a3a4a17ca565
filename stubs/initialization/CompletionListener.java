// Stand-in for Google Mobile Ads OnInitializationCompleteListener.
package initialization;

public interface CompletionListener {
    void onConsentDone();
}
