/*
 * WebkitWebView calls these only while a listener is set, and skips them otherwise.
 */
package com.priterex.android.essentialkit.features.webview;

/**
 * Events of one web view, implemented by its caller.
 */
public interface IWebViewListener {

    void onShow();

    void onHide();

    void onURLSchemeMatchFound(String url);

    void onMessageReceived(String message);
}
