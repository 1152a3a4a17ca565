// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class PendingInvocation {
    public Handler handler;
    public Object request;
    public Object params;

    public interface Handler {
        Object invoke(Object request, Object params, PendingInvocation invocation);
    }
}
