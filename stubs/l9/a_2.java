// Stand-in for Play Core's ReviewException: the Play Store is not installed.
package l9;

public class a_2 extends Exception {
    public a_2() {
        super("Play Store app is either not installed or not the official version");
    }
}
