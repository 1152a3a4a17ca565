// Stand-in for the missing app.download.ui.ErrorCallback (the failure callback of the unused FoundFragment lookup); compile-only.
package app.download.ui;

public class ErrorCallback {
    public FoundFragment owner;
}
