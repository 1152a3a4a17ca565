// Stand-in for UMP ConsentRequestParameters.
package consent;

public class RequestParams {
    public RequestParams(Builder builder) {
    }

    public static class Builder {
        public DebugSettings a;
    }
}
