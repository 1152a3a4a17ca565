package app.ui;

import app.startup.StartupListener;

/**
 * Shared listener for callers that need a StartupListener but no completion work.
 */
public final class AppStartupCallback implements StartupListener {
  public static final AppStartupCallback INSTANCE = new AppStartupCallback();

  @Override
  public void onComplete() {
    // Nothing to do on completion.
  }
}
