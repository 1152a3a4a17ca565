// Stand-in for a Play Core task completion source (dead code only).
package tasks;

public interface ResultSink {
    void complete(Object result);

    void fail(Exception error);
}
