/*
 * Two remote reads from the ad-id service; either may fail with RemoteException.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvIdInterface extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isLimitedAdTracking() throws RemoteException;
}
