// Stand-in for Google Mobile Ads FullScreenContentCallback: m() dismissed, o() failed to show, q() shown.
package android.support.v4.media;

public abstract class a_2 {
    public void m() {
    }

    public void o() {
    }

    public void q() {
    }
}
