/*
 * Base class for a storage permission flow tied to the main activity. checkPermissions picks
 * READ_MEDIA_VIDEO on Android 13 and later, or the read/write storage pair before that. It stops
 * at the first permission not held and either shows a rationale or requests the whole set. When
 * every permission is held, it calls onPermissionGranted. The activity sends the request outcome
 * back through the listener set in the constructor. onRequestPermissionsResult then reports the
 * first refusal as denied or disallowed, or calls onPermissionGranted when every result was
 * granted.
 */
package app.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.daldelin.videodownloadmanager.MainActivity;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public abstract class PermissionHelper implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
    public static String[] mediaPermissions = new String[]{"android.permission.READ_MEDIA_VIDEO"};


    /**
     * Holds the outcome of the latest check or result callback. Both methods read it at the end,
     * so an empty permission list leaves the previous value in force.
     */
    public boolean granted;
    public Activity activity;
    public int requestCode;

    public abstract void onPermissionGranted();
    public void onPermissionDenied() {}
    public void onPermissionDisallowed() {}
    public void showRationale() {}

    /**
     * The activity must be a MainActivity, or the cast throws. A later helper replaces an earlier
     * one as the activity's listener.
     */
    public PermissionHelper(Activity activity) {
        this.activity = activity;
        ((MainActivity)activity).permissionListener = this;
    }

    public final void checkPermissions() {

        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            permissions = mediaPermissions;
        }
        else {
            permissions = storagePermissions;
        }
        requestCode = 1337;
        for (int i = 0, length = permissions.length; i < length; ++i) {

            final String permission = permissions[i];
            boolean b = false;
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                b = true;
            }
            if (!b) {
                granted = true;
                Log.d("chk_permission","checkPermissions: grant permission");
            }
            else {
                b = false;
                // Below Android 6 no rationale is asked for, so a missing permission leads
                // straight to a request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    b = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
                if (b) {
                    Log.d("chk_permission","checkPermissions: reqpermissionrationale");
                    // On the rationale path nothing is requested here, and onPermissionGranted is
                    // not called.
                    showRationale();
                }
                else {

                    // The request covers the whole set for this Android version, not only the
                    // permission found missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(activity,mediaPermissions, requestCode);
                    }else {
                        ActivityCompat.requestPermissions(activity,storagePermissions, requestCode);
                    }
                    Log.d("chk_permission","checkPermissions: bool true");

                }
                // A permission is still missing, whatever the ones before it gave.
                granted = false;
                break;
            }
        }
        if (granted) {
            onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("chk_permission","checkPermissions: result ");
        // An interrupted request delivers empty arrays, so the loop does not run and granted keeps
        // its earlier value.
        for (int i = 0, length = permissions.length; i < length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            else {
                final String permission = permissions[i];
                boolean rationale = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
                granted = false;
                // A refusal with no rationale to show is reported as disallowed, and one with a
                // rationale as denied. Either way later results are not examined.
                if (!rationale) {
                    onPermissionDisallowed();
                    Log.d("chk_permission","checkPermissions: result permission disallowed");
                }
                else {
                    Log.d("chk_permission","checkPermissions: result permission denied");
                    onPermissionDenied();
                }
                break;
            }
        }
        if (granted) {
            onPermissionGranted();
        }
    }
}
