// Stand-in for Play Core's app update component holder.
package review;

public class ReviewComponentHolder {
    public static ReviewComponent component;
}
