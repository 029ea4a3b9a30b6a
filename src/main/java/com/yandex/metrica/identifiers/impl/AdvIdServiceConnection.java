/*
 * Keeps an AdvIdInterface only while the system reports the service as connected.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Bind the ad-id service with this connection; once connected, getAdvIdInterface() reads it.
 */
public class AdvIdServiceConnection implements ServiceConnection {

    private AdvIdInterface advIdInterface;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Each connection wraps the new binder in AdvIdServiceProxy and replaces any earlier one.
        advIdInterface = new AdvIdServiceProxy(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        advIdInterface = null;
    }

    /**
     * Gives null before the first connection and after a disconnect, so callers must check the
     * result.
     */
    public AdvIdInterface getAdvIdInterface() {
        return advIdInterface;
    }
}
