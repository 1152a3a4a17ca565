// Stand-in for Google Mobile Ads LoadAdError.
package ads;

public class LoadAdError {
    public String message;
}
