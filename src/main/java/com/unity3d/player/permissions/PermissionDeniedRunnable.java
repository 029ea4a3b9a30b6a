/*
 * Reports each permission in its array, in order, as denied to the fragment's callbacks; the
 * fragment posts it to its saved looper when a request comes back with no results.
 */
package com.unity3d.player.permissions;

class PermissionDeniedRunnable implements Runnable {
    PermissionDeniedRunnable(PermissionRequestFragment f, String[] permissions) {
        m_Fragment = f;
        m_DeniedPermissions = permissions;
    }

    public void run() {
        for (String permission : m_DeniedPermissions) {
            PermissionRequestFragment.getCallbacks(m_Fragment).onPermissionDenied(permission);
        }
    }

    final PermissionRequestFragment m_Fragment;
    final String[] m_DeniedPermissions;
}
