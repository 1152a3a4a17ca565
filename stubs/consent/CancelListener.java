// Stand-in for a UMP internal cancel listener (dead code only).
package consent;

public interface CancelListener {
    void onCancel();
}
