// Stand-in for Play Core AppUpdateInfo.
package update;

public class UpdateInfo {
    public int availability;
}
