// Stand-in for the advertising-id service, another app that is not available here.
package com.yandex.android.advid.service;

import android.os.Binder;
import android.os.Parcel;

public class AdvIdServiceBinder extends Binder {
    private final String advertisingId;
    private final boolean limited;

    public AdvIdServiceBinder(String advertisingId, boolean limited) {
        this.advertisingId = advertisingId;
        this.limited = limited;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.yandex.android.advid.service.YandexAdvIdInterface");
        if (code != 1 && code != 2)
            return false;
        reply.writeNoException();
        if (code == 1)
            reply.writeString(advertisingId);
        else
            reply.writeInt(limited ? 1 : 0);
        return true;
    }
}
