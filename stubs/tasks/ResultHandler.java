// Stand-in for a Play Core task continuation (dead code only).
package tasks;

public interface ResultHandler {
    Object onResult(PendingResult result);
}
