/*
 * Gives page scripts callable methods that forward a message string to the web view the store
 * holds under this object's tag.
 */
package com.priterex.android.essentialkit.features.webview;

import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
    String tag;

    public JavaScriptInterface(String tag)
    {
        this.tag = tag;
    }

    @JavascriptInterface
    public void passToUnity(String value) {
        sendMessage(value);
    }

    @JavascriptInterface
    public void sendMessage(String message) {
        WebkitWebView webView = NativeWebViewStore.getInstance().get(tag);
        // A tag that is no longer in the store drops the message.
        if(webView != null)
            webView.sendJsEvaluationMessage(message);
    }
}
