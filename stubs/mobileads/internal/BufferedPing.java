// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class BufferedPing {
    public long timestamp;
    public String queryId;
    public String url;
    public int eventState;
}
