/*
 * WebkitWebView.setStyle maps these to toolbar buttons: no toolbar, Close only, or Back, Forward
 * and Close.
 */
package com.priterex.android.essentialkit.features.webview;

public enum WebKitWebViewStyle {
    DEFAULT,
    POPUP,
    BROWSER
}
