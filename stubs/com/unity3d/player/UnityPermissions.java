// Stand-in for the game engine's class of this name: the engine is not available here.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPermissions {
    /** Keeps each name it is told of, so the waiting caller can read them. */
    public static class ModalWaitForPermissionResponse implements IPermissionRequestCallbacks {
        public final List<String> granted = new ArrayList<>();
        public final List<String> denied = new ArrayList<>();

        public void onPermissionGranted(String permissionName) {
            granted.add(permissionName);
        }

        public void onPermissionDenied(String permissionName) {
            denied.add(permissionName);
        }

        public void onPermissionDeniedAndDontAskAgain(String permissionName) {
            denied.add(permissionName);
        }
    }
}
