/*
 * Robolectric tests that feed permission answers straight into
 * PermissionRequestFragment.onRequestPermissionsResult and check which callbacks run and whether
 * the fragment is still attached afterwards. Each answer builds a fresh activity and fragment
 * whose arguments list CAMERA and MICROPHONE under the key PermissionNames.
 */
package com.unity3d.player.permissions;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.IPermissionRequestCallbacks;
import com.unity3d.player.UnityPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestFragmentTest {
    private final String[] names = {"CAMERA", "MICROPHONE"};
    private final List<String> events = new ArrayList<>();
    private final IPermissionRequestCallbacks callbacks = new IPermissionRequestCallbacks() {
        public void onPermissionGranted(String name) { events.add("granted " + name); }
        public void onPermissionDenied(String name) { events.add("denied " + name); }
        public void onPermissionDeniedAndDontAskAgain(String name) { events.add("never " + name); }
    };

    private PermissionRequestFragment request(IPermissionRequestCallbacks callbacks) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequestFragment fragment = new PermissionRequestFragment(activity, callbacks);
        Bundle arguments = new Bundle();
        arguments.putStringArray("PermissionNames", names);
        fragment.setArguments(arguments);
        // commitNow attaches the fragment at once, so isAdded reflects the fragment's own later
        // removal.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
        return fragment;
    }

    private void answer(int requestCode, String[] permissions, int... results) {
        PermissionRequestFragment fragment = request(callbacks);
        fragment.onRequestPermissionsResult(requestCode, permissions, results);
        // Events and removal are checked only after queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is expected to leave the activity after an answer with request code 96489
        // and to stay added after any other code.
        assertEquals(requestCode != 96489, fragment.isAdded());
    }

    @Test
    public void answersReachCallbacksOnTheLooper() {
        // Names pair with results by position, so CAMERA is granted and MICROPHONE denied.
        answer(96489, names, PERMISSION_GRANTED, PERMISSION_DENIED);
        answer(96489, new String[0]);
        answer(1, names, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // The first answer gives the first two entries; the two answers after it must add only one
        // denial for each name, CAMERA first.
        assertEquals(Arrays.asList("granted CAMERA", "denied MICROPHONE", "denied CAMERA", "denied MICROPHONE"), events);
    }

    @Test
    public void modalWaiterRecordsGrantsAndDenials() {
        UnityPermissions.ModalWaitForPermissionResponse waiter = new UnityPermissions.ModalWaitForPermissionResponse();
        // No looper idle here, so the waiter's lists must already be filled when this call
        // returns.
        request(waiter).onRequestPermissionsResult(96489, names, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(Arrays.asList("CAMERA"), waiter.granted);
        assertEquals(Arrays.asList("MICROPHONE"), waiter.denied);
    }
}
