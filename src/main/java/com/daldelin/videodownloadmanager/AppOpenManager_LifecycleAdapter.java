/*
 * Routes lifecycle events to an AppOpenManager. A stop event calls onAppBackgrounded, a start
 * event calls onAppForegrounded, and every other event is ignored. When a MethodCallsLogger is
 * supplied, each call goes through approveCall, so a target that was already invoked for the same
 * dispatch is skipped.
 */
package com.daldelin.videodownloadmanager;

import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
    public final com.daldelin.videodownloadmanager.AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(com.daldelin.videodownloadmanager.AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void callMethods(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event, boolean hasMethodCalls, MethodCallsLogger validator) {
        boolean hasValidator = validator != null;
        // When hasMethodCalls is true the call returns at once, so neither method runs for that
        // dispatch. With a null validator, both targets are called unconditionally.
        if (hasMethodCalls) return;
        if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            if (!hasValidator || validator.approveCall("onAppBackgrounded", 1)) {
                appOpenManager.onAppBackgrounded();
            }
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            if (!hasValidator || validator.approveCall("onAppForegrounded", 1)) {
                appOpenManager.onAppForegrounded();
            }
            return;
        }
    }
}
