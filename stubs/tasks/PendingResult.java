// Stand-in for Play Core's Task: holds a finished result; success listeners hear only of success.
package tasks;

public class PendingResult {
    public final boolean successful;
    public final Object result;
    public final Exception error;

    public PendingResult(boolean successful, Object result, Exception error) {
        this.successful = successful;
        this.result = result;
        this.error = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }

    public PendingResult addOnCompleteListener(SuccessListener listener) {
        if (successful) {
            listener.onResult(result);
        }
        return this;
    }
}
