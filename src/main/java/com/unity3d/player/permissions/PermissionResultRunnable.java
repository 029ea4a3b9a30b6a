/*
 * Turns one permission's grant result into a single callback call when run on the looper it was
 * posted to.
 */
package com.unity3d.player.permissions;

import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.IPermissionRequestCallbacks;

class PermissionResultRunnable implements Runnable {

    PermissionResultRunnable(PermissionRequestFragment fragment, IPermissionRequestCallbacks callbacks, String permission, int grant, boolean shouldShowRationale) {
        mCallbacks = callbacks;
        mPermission = permission;
        mGrantResult = grant;
        mShouldShowRequestPermissionRationale = shouldShowRationale;
    }

    public void run() {
        if (mGrantResult == PackageManager.PERMISSION_DENIED) {
            // Before Android 11, a denial with no rationale to show is reported as denied and
            // don't ask again. On API 29, for example, a denial with a false rationale flag calls
            // onPermissionDeniedAndDontAskAgain. From Android 11 on, every denial is plain denied.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (!mShouldShowRequestPermissionRationale) {
                    mCallbacks.onPermissionDeniedAndDontAskAgain(mPermission);
                } else {
                    mCallbacks.onPermissionDenied(mPermission);
                }
            } else {
                mCallbacks.onPermissionDenied(mPermission);
            }
        } else if (mGrantResult == PackageManager.PERMISSION_GRANTED) {
            mCallbacks.onPermissionGranted(mPermission);
        }
    }

    private IPermissionRequestCallbacks mCallbacks;
    private String mPermission;
    private int mGrantResult;
    private boolean mShouldShowRequestPermissionRationale;
}
