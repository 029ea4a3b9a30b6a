/*
 * Runs one permission request: on creation it asks for the names in its "PermissionNames"
 * argument, and when the matching result arrives it reports each permission to the callbacks, then
 * removes itself from the activity. Callbacks of the modal wait type are called directly on the
 * thread delivering the result. Any other callbacks get each result posted as a runnable to the
 * looper saved at construction. An empty result counts as every requested name being denied.
 */
package com.unity3d.player.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.IPermissionRequestCallbacks;
import com.unity3d.player.UnityPermissions;

public class PermissionRequestFragment extends Fragment {
    public PermissionRequestFragment(Activity activity, IPermissionRequestCallbacks callbacks) {
        m_Callbacks = callbacks;
        m_Activity = activity;
        // Saves the constructing thread's looper; if that thread has none this is null and no
        // result is reported.
        m_UnityPlayerLooper = Looper.myLooper();
    }

    static IPermissionRequestCallbacks getCallbacks(PermissionRequestFragment fragment) {
        return fragment.m_Callbacks;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        String[] permissionNames = arguments.getStringArray("PermissionNames");
        // The result handler checks this same request code to ignore results meant for other
        // requests.
        requestPermissions(permissionNames, 96489);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] permissionResults) {
        // An unmatched code returns before the removal below, so the fragment stays attached.
        if (requestCode != 96489)
            return;

        // Android delivers empty arrays when the request is interrupted, so every requested name
        // is reported as denied.
        if (permissions.length == 0) {
            if (m_Callbacks != null && m_Activity != null && m_UnityPlayerLooper != null) {
                Bundle arguments = getArguments();
                String[] permissionNames = arguments.getStringArray("PermissionNames");

                if (m_Callbacks instanceof UnityPermissions.ModalWaitForPermissionResponse) {
                    for (String permissionName : permissionNames) {
                        m_Callbacks.onPermissionDenied(permissionName);
                    }
                } else {
                    Handler handler = new Handler(m_UnityPlayerLooper);
                    handler.post(new PermissionDeniedRunnable(this, permissionNames));
                }
            }
        } else {
            for (int i = 0; i < permissions.length && i < permissionResults.length; ++i) {
                int grantResult = permissionResults[i];

                if (m_Callbacks == null || m_Activity == null || m_UnityPlayerLooper == null)
                    continue;

                if (m_Callbacks instanceof UnityPermissions.ModalWaitForPermissionResponse) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED)
                        m_Callbacks.onPermissionGranted(permissions[i]);
                    else
                        m_Callbacks.onPermissionDenied(permissions[i]);
                } else {
                    // Only the posted path swaps a null name for "<null>"; the modal path passes
                    // the name as it is.
                    String permission = permissions[i] != null ? permissions[i] : "<null>";
                    Handler handler = new Handler(m_UnityPlayerLooper);
                    // The rationale flag is read now, on this thread, and carried into the
                    // runnable.
                    handler.post(new PermissionResultRunnable(this, m_Callbacks, permission, permissionResults[i], m_Activity.shouldShowRequestPermissionRationale(permission)));
                }
            }
        }

        getActivity().getFragmentManager().beginTransaction()
                .remove(this)
                .commit();
    }

    private final IPermissionRequestCallbacks m_Callbacks;
    private final Activity m_Activity;
    private final Looper m_UnityPlayerLooper;
}
