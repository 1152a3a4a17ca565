/*
 * Permission callback that, once the permission is granted, starts the first queued download
 * through the held HistoryFragment and shows a short toast.
 */
package app.download.ui2;

import android.app.Activity;
import android.widget.Toast;

import app.support.PermissionHelper;

public final class ResumeCallback extends PermissionHelper
{
    public final HistoryFragment fragment;

    @Override
    public final void onPermissionGranted()
    {
        fragment.startFirstDownload();
        Toast.makeText(fragment.context, "Downloading resumed!", Toast.LENGTH_SHORT).show();
    }

    public ResumeCallback(HistoryFragment fragment, Activity activity)
    {
        super(activity);
        this.fragment = fragment;
    }
}
