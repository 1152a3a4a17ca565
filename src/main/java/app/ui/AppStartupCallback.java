package app.ui;

import initialization.CompletionListener;

/**
 * Shared listener for callers that need a CompletionListener but no completion work.
 */
public final class AppStartupCallback implements CompletionListener {
  public static final AppStartupCallback INSTANCE = new AppStartupCallback();

  @Override
  public void onConsentDone() {
    // Nothing to do on completion.
  }
}
