// Stand-in for the game engine's class of this name: the engine is not available here.
package com.unity3d.player;

public interface IPermissionRequestCallbacks {
    void onPermissionGranted(String permissionName);

    void onPermissionDenied(String permissionName);

    void onPermissionDeniedAndDontAskAgain(String permissionName);
}
