/*
 * Keeps one process-wide map from string tags to web views, so code that holds only a tag, such as
 * the script bridge, can reach the view it names.
 */
package com.priterex.android.essentialkit.features.webview;

import java.util.HashMap;

public class NativeWebViewStore {

    private static final NativeWebViewStore ourInstance = new NativeWebViewStore();

    private HashMap<String, WebkitWebView> collection = new HashMap<>();

    public static NativeWebViewStore getInstance() {
        return ourInstance;
    }

    private NativeWebViewStore() {
    }

    public String add(WebkitWebView view) {
        // The tag is the current time in milliseconds, moved on past any tag the store holds.
        long time = System.currentTimeMillis();
        // For example, if tag "5000" is already held when the clock reads 5000, the new tag
        // becomes "5001".
        while (collection.containsKey(time + ""))
            time++;
        String tag = time + "";
        collection.put(tag, view);
        return tag;
    }

    public WebkitWebView get(String tag) {
        // Returns null for a tag that was never issued or has already been removed.
        return collection.get(tag);
    }

    public void remove(String webViewTag) {
        collection.remove(webViewTag);
    }
}
