/*
 * Declares the operations a native web view offers its callers: loading a URL, raw bytes or an
 * HTML string, reading page state, running script, setting layout, colour and navigation options,
 * managing custom schemes, showing or hiding the view, and releasing it with destroy.
 */
package com.priterex.android.essentialkit.features.webview;

import com.priterex.android.essentialkit.common.BytesWrapper;

public interface IWebkitWebView {

    void loadUrl(String url);

    void loadData(BytesWrapper wrapper, int encoding, String mimeType, String historyUrl, String baseUrl);

    void loadHtmlString(String data, String baseUrl);

    void reload();

    String getUrl();

    String getTitle();

    double getProgress();

    boolean isLoading();

    void stopLoading();

    void clearCache();

    void clearCookies();

    /**
     * The script's result arrives later through callback.onResult, since this method returns
     * nothing.
     */
    void evaluateJavaScriptFromString(String javaScript, final JsResultCallback callback);

    void setBounce(boolean bounces);

    void setStyle(WebKitWebViewStyle style);

    void setFrame(float x, float y, float width, float height);

    void setBackgroundColor(float r, float g, float b, float a);

    void destroy();

    void setNavigation(boolean visibility, boolean isToolbarEnabled);

    void setScalesPageToFit(boolean enabled);

    void setCanGoBack(boolean enabled);

    void setZoom(boolean enabled);

    void addNewScheme(String scheme);

    void removeScheme(String scheme);

    void setViewListener(IWebViewListener webViewListener);

    void show();

    void hide();

    void setJavaScriptEnabled(boolean value);
}
