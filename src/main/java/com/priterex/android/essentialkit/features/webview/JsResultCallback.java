package com.priterex.android.essentialkit.features.webview;

/**
 * A type with no methods, used as the callback parameter of evaluateJavaScriptFromString.
 */
interface JsResultCallback
{
}
