package com.priterex.android.essentialkit.features.webview;

/**
 * Receives the result of a script run by evaluateJavaScriptFromString.
 */
interface JsResultCallback
{
    void onResult(String result);
}
