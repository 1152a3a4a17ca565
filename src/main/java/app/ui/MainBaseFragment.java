package app.ui;

import androidx.fragment.app.m_2;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Base fragment giving typed access to the host MainActivity.
 */
public class MainBaseFragment extends m_2 {

    public final MainActivity activity() {
        // The cast fails if the fragment is hosted by any other activity.
        return (MainActivity) v();
    }

}
