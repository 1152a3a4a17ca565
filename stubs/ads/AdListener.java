// Stand-in for Google Mobile Ads AdListener: no events.
package ads;

public class AdListener {
}
