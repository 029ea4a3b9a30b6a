/*
 * Holds a byte array and hands back the same array without copying it; WebkitWebView.loadData
 * reads it.
 */
package com.priterex.android.essentialkit.common;

public class BytesWrapper {

    private final byte[] bytes;

    public BytesWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
