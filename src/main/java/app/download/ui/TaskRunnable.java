/*
 * Runs one of four separate tasks picked by kind, casting target and payload to the types that
 * kind expects, so a mismatched pair throws ClassCastException when run. Kind 0 writes a query
 * into the activity's search bar and the browser, kind 1 updates playerController from timeline,
 * and kind 2 adds to a set under a lock. Every other kind completes a TaskCompletionSource with
 * the result of source.a() or its exception.
 */
package app.download.ui;

import android.widget.EditText;

import com.daldelin.videodownloadmanager.R;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.Set;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run(): 0, 1 and 2 have their own cases, and every other value takes the
     * default.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SearchScreen searchScreen = (SearchScreen) target;
                String newQuery = (String) payload;
                EditText editText = searchScreen.browser.requireActivity().findViewById(R.id.et_search_bar);
                editText.setText(newQuery);
                // Moves the cursor to the end of the new text; after "cats" the selection index is
                // 4.
                editText.setSelection(editText.getText().length());
                // Storing the query on the browser too keeps its field equal to the text now
                // shown.
                searchScreen.browser.searchQuery = newQuery;
                return;
            }

            case 1: {
                g5.x_2 playerController = (g5.x_2) target;
                m4.u_2 timeline = (m4.u_2) payload;
                boolean lengthUnknown;
                // T takes the timeline itself when M is null; otherwise it gets a new b_2 built
                // from the constant -9223372036854775807L.
                playerController.T = playerController.M == null ? timeline : new m4.u_2.b_2(-9223372036854775807L);
                playerController.U = timeline.i();
                // lengthUnknown holds only when a0 is -1 and timeline.i() equals that same
                // constant. It sets V and makes W 7, otherwise W is 1.
                if (playerController.a0 == -1L && timeline.i() == -9223372036854775807L) {
                    lengthUnknown = true;
                } else {
                    lengthUnknown = false;
                }
                playerController.V = lengthUnknown;
                playerController.W = lengthUnknown ? 7 : 1;
                ((g5.y_2) playerController.B).u(playerController.U, timeline.e(), playerController.V);
                if (!playerController.Q) {
                    playerController.y();
                }
                return;
            }

            case 2: {
                aa.s_2 componentSet = (aa.s_2) target;
                ya.b_2 provider = (ya.b_2) payload;
                Object item = provider;
                // The lock on componentSet covers both the choice between a and b and the add, so
                // threads synchronizing on it never see the choice and the add apart.
                synchronized (componentSet) {
                    Set set;
                    // While b is null the provider itself goes into a. Once b exists, get() is
                    // called inside the lock and its result goes into b instead.
                    if (componentSet.b == null) {
                        set = componentSet.a;
                    } else {
                        set = componentSet.b;
                        item = provider.get();
                    }
                    set.add(item);
                }
                return;
            }

            default: {
                eb.v_2 source = (eb.v_2) target;
                TaskCompletionSource completion = (TaskCompletionSource) payload;
                Object result;
                // A null source throws here, outside the try, so completion is never set in that
                // case.
                Objects.requireNonNull(source);
                // Both outcomes reach completion: the value through setResult, and any Exception
                // through setException.
                try {
                    result = source.a();
                    completion.setResult(result);
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
        }
    }
}
