/*
 * Binds AdvIdServiceConnection to a stub binder through Robolectric and checks that both values
 * the stub was built with come back through getAdvIdInterface.
 */
package com.yandex.metrica.identifiers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yandex.android.advid.service.AdvIdServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvIdServiceConnectionTest {
    @Test
    public void readsIdAndFlagFromTheBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.yandex.android.advid", "AdvIdService");
        // Robolectric hands this binder to any bindService call made for this component.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new AdvIdServiceBinder("ad-id", true));
        AdvIdServiceConnection connection = new AdvIdServiceConnection();
        app.bindService(new Intent().setComponent(service), connection, Context.BIND_AUTO_CREATE);
        // The connection is delivered through the main looper; without this idle,
        // getAdvIdInterface would still give null.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ad-id", connection.getAdvIdInterface().getAdvertisingId());
        assertTrue(connection.getAdvIdInterface().isLimitedAdTracking());
    }
}
