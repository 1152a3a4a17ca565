// Stand-in for Google Mobile Ads AdRequest: carries nothing.
package ads;

public class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }

    public static class AdRequestBuilder {
    }
}
