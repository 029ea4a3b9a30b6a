/*
 * Builds a WebView under a button toolbar inside a vertical layout and adds that layout, hidden,
 * over the activity's content. The setters then change the view's settings, style and frame, and
 * show, hide and destroy drive the layout. The WebViewClient keeps the loading flag and reports
 * URLs whose scheme is registered to the listener instead of loading them. The constructor
 * registers the view in NativeWebViewStore and installs a JavaScriptInterface bound to the
 * returned tag. The test shows that page messages sent through that interface reach the listener's
 * onMessageReceived until destroy.
 */
package com.priterex.android.essentialkit.features.webview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priterex.android.essentialkit.common.BytesWrapper;

import java.nio.charset.Charset;
import java.util.HashSet;

/**
 * A WebView under a toolbar (Back, Forward, Close) over the activity's content. Call on the UI thread.
 */
public class WebkitWebView implements IWebkitWebView {

    /** Page script reaches JavaScriptInterface under this name. */
    public static final String JAVASCRIPT_NAME = "NativeWebView";

    /**
     * Indexed by loadData's encoding argument: 0 is UTF-8, 1 UTF-16, 2 US-ASCII and 3 ISO-8859-1;
     * any other index throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] CHARSETS = {"UTF-8", "UTF-16", "US-ASCII", "ISO-8859-1"};

    /**
     * Key returned by NativeWebViewStore.add; the JavaScriptInterface is built with it, and
     * destroy removes it from the store again.
     */
    final String tag;
    /**
     * These views are package-private, so the tests in this package read and click them directly.
     */
    final WebView webView;
    final LinearLayout layout;
    final LinearLayout toolbar;
    final Button back;
    final Button forward;
    final Button close;
    /**
     * Schemes without "://", compared exactly as Uri.getScheme returns them; a URL with no scheme
     * gives null, which never matches.
     */
    private final HashSet<String> schemes = new HashSet<>();
    private IWebViewListener listener;
    /**
     * Starts false; onPageStarted sets it and onPageFinished clears it, so it only reflects what
     * the WebView reports.
     */
    private boolean loading;
    /**
     * False until setCanGoBack(true), so by default the Back key passes through to the activity.
     */
    private boolean backKeyGoesBack;

    public WebkitWebView(Activity activity) {
        webView = new WebView(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only the key-down of Back counts, and only while history allows going back; the
                // key-up of the same press falls through to super.
                boolean goesBack = backKeyGoesBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN && canGoBack();
                if (goesBack)
                    goBack();
                // Returning true consumes the key, so it doesn't also reach the activity; the test
                // shows false with the flag off, even when history allows going back.
                return goesBack || super.dispatchKeyEvent(event);
            }
        };
        // JavaScript is on from the start so the page can use the interface added in the
        // constructor; setJavaScriptEnabled can turn it off later.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!schemes.contains(Uri.parse(url).getScheme()))
                    return false;
                if (listener != null)
                    listener.onURLSchemeMatchFound(url);
                // The load is cancelled even with no listener set, so a matching URL is then
                // dropped silently.
                return true;
            }
        });

        toolbar = new LinearLayout(activity);
        // Hidden to match the DEFAULT style until setStyle or setNavigation shows it.
        toolbar.setVisibility(View.GONE);
        // button() uses the toolbar's context and adds to it, so the toolbar must exist first; the
        // order here is the order of the buttons on screen.
        back = button("Back", view -> webView.goBack());
        forward = button("Forward", view -> webView.goForward());
        close = button("Close", view -> hide());

        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(toolbar);
        // Height 0 with weight 1 lets the WebView take all the height left under the toolbar.
        layout.addView(webView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        layout.setVisibility(View.GONE);
        // Fills the whole activity until setFrame gives it a size and position.
        activity.addContentView(layout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // Registration comes after every field is set, because the JavaScript interface needs the
        // tag.
        tag = NativeWebViewStore.getInstance().add(this);
        webView.addJavascriptInterface(new JavaScriptInterface(tag), JAVASCRIPT_NAME);
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button button = new Button(toolbar.getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        toolbar.addView(button);
        return button;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadData(BytesWrapper wrapper, int encoding, String mimeType, String historyUrl, String baseUrl) {
        // Example: encoding 1 decodes the bytes as UTF-16 and passes "UTF-16" on as the charset,
        // as the test checks with "héllo".
        String charset = CHARSETS[encoding];
        String text = new String(wrapper.getBytes(), Charset.forName(charset));
        // historyUrl and baseUrl may be null, as in the test.
        webView.loadDataWithBaseURL(baseUrl, text, mimeType, charset, historyUrl);
    }

    public void loadHtmlString(String data, String baseUrl) {
        // The string is passed on as given with a fixed UTF-8 label, and no history URL is set.
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
    }

    public void reload() {
        webView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public double getProgress() {
        // The WebView reports 0 to 100; this scales it to 0.0 to 1.0, so 45 gives 0.45.
        return webView.getProgress() / 100.0;
    }

    public boolean isLoading() {
        return loading;
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void clearCache() {
        // Passing true also deletes the disk cache files, not only the in-memory cache.
        webView.clearCache(true);
    }

    public void clearCookies() {
        // CookieManager is shared by every WebView in the app, so this clears cookies for all of
        // them; with a null callback, nothing reports when the removal is done.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void evaluateJavaScriptFromString(String javaScript, final JsResultCallback callback) {
        // The result reaches the callback later, as the JSON text of the value; the test gives "2"
        // for "1 + 1".
        webView.evaluateJavascript(javaScript, callback::onResult);
    }

    public void setBounce(boolean bounces) {
        // The bounce flag is mapped onto Android's overscroll mode.
        webView.setOverScrollMode(bounces ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    public void setStyle(WebKitWebViewStyle style) {
        // The visibility of Close is never changed here, so it shows whenever the toolbar does.
        toolbar.setVisibility(style == WebKitWebViewStyle.DEFAULT ? View.GONE : View.VISIBLE);
        int browserButtons = style == WebKitWebViewStyle.BROWSER ? View.VISIBLE : View.GONE;
        back.setVisibility(browserButtons);
        forward.setVisibility(browserButtons);
    }

    /** Places the layout at x, y with the given width and height in pixels. */
    public void setFrame(float x, float y, float width, float height) {
        // Width and height are cut to int (100.7 becomes 100); x and y are set as view positions
        // rather than margins.
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height));
        layout.setX(x);
        layout.setY(y);
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        // Each channel runs 0 to 1 and is scaled by 255 and truncated, so 0.5 gives 127.
        webView.setBackgroundColor(Color.argb((int) (a * 255), (int) (r * 255), (int) (g * 255), (int) (b * 255)));
    }

    public void destroy() {
        // Unregistering first means the JavaScriptInterface no longer reaches this view; the test
        // shows later messages are dropped.
        NativeWebViewStore.getInstance().remove(tag);
        ((ViewGroup) layout.getParent()).removeView(layout);
        // The WebView is destroyed only after its layout has been taken out of the activity.
        webView.destroy();
    }

    public void setNavigation(boolean visibility, boolean isToolbarEnabled) {
        // This overrides the toolbar visibility set by setStyle; the enabled flag applies to all
        // three buttons alike.
        toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        back.setEnabled(isToolbarEnabled);
        forward.setEnabled(isToolbarEnabled);
        close.setEnabled(isToolbarEnabled);
    }

    public void setScalesPageToFit(boolean enabled) {
        WebSettings settings = webView.getSettings();
        // Both settings change together, so the page is fitted to the screen width only when both
        // are on.
        settings.setLoadWithOverviewMode(enabled);
        settings.setUseWideViewPort(enabled);
    }

    /** While on, the device's Back key goes back in the page's history when it can. */
    public void setCanGoBack(boolean enabled) {
        backKeyGoesBack = enabled;
    }

    public void setZoom(boolean enabled) {
        // Both settings change together, so zooming and the built-in zoom controls are on or off
        // as a pair.
        webView.getSettings().setSupportZoom(enabled);
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public void addNewScheme(String scheme) {
        // The set ignores duplicates, and removeScheme on an absent scheme does nothing.
        schemes.add(scheme);
    }

    public void removeScheme(String scheme) {
        schemes.remove(scheme);
    }

    public void setViewListener(IWebViewListener webViewListener) {
        listener = webViewListener;
    }

    public void show() {
        // The listener is told only after the layout's visibility has changed.
        layout.setVisibility(View.VISIBLE);
        if (listener != null)
            listener.onShow();
    }

    public void hide() {
        // The Close button also calls this, so closing reports onHide as well.
        layout.setVisibility(View.GONE);
        if (listener != null)
            listener.onHide();
    }

    public void setJavaScriptEnabled(boolean value) {
        webView.getSettings().setJavaScriptEnabled(value);
    }

    public void sendJsEvaluationMessage(String message) {
        // The message is dropped when no listener is set.
        if (listener != null)
            listener.onMessageReceived(message);
    }
}
