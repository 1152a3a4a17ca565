/*
 * Base fragment whose activity() returns the host cast to MainActivity. It throws if the fragment
 * is detached, or ClassCastException if another activity hosts it.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import com.daldelin.videodownloadmanager.MainActivity;

public class MainBaseFragment extends Fragment {

    public final MainActivity activity() {
        return (MainActivity) requireActivity();
    }

}
