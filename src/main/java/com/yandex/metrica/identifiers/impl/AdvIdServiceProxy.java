/*
 * Acts as a Binder client proxy that asks a remote service for an advertising identifier and a
 * limited-tracking flag. Each call writes the interface token, makes a blocking transaction by
 * code, rethrows any remote exception, then reads the reply.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AdvIdServiceProxy implements AdvIdInterface {

    private IBinder remote;

    AdvIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.yandex.android.advid.service.YandexAdvIdInterface");
            // Flag 0 makes this a blocking two-way call; code 1 selects the identifier request.
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote before its result.
            reply.readException();
            return reply.readString();
        } finally {
            // Returns both parcels to the pool even when the transaction throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isLimitedAdTracking() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.yandex.android.advid.service.YandexAdvIdInterface");
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // The service sends the flag as an int, where any nonzero value means true.
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
