// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.util;

import android.os.RemoteException;

import mobileads.dynamic.ObjectHolder;

public interface PingScheduler {
    void zze(ObjectHolder holder) throws RemoteException;
}
