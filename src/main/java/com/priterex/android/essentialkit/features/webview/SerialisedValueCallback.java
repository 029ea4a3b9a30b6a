/*
 * Wraps a ValueCallback and hands each value passed to onReceiveValue straight to it.
 */
package com.priterex.android.essentialkit.features.webview;

import android.webkit.ValueCallback;

import java.io.Serializable;

public class SerialisedValueCallback<T> implements Serializable{

    ValueCallback<T> cachedCallback;

    public SerialisedValueCallback(ValueCallback<T> callback)
    {
        cachedCallback = callback;
    }

    public void onReceiveValue(T value) {
        cachedCallback.onReceiveValue(value);
    }
}
