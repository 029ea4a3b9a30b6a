/*
 * Robolectric tests that drive WebkitWebView through ShadowWebView, which records loads, evaluated
 * scripts, back navigations and the installed client and interface. Because the shadow does not
 * load pages, the tests call the client's callbacks by hand and then check the view's state.
 * start() creates a view and logs every listener callback into events as a string, so each test
 * checks the order of events in one list.
 */
package com.priterex.android.essentialkit.features.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.priterex.android.essentialkit.common.BytesWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebkitWebViewTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and events
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private WebkitWebView start() {
        WebkitWebView view = new WebkitWebView(activity);
        view.setViewListener(new IWebViewListener() {
            public void onShow() { events.add("show"); }
            public void onHide() { events.add("hide"); }
            public void onURLSchemeMatchFound(String url) { events.add(url); }
            // The view's toString is the prefix, so a test can tell which view took the message.
            public void onMessageReceived(String message) { events.add(view + " " + message); }
        });
        return view;
    }

    @Test
    public void loadsPagesAndData() {
        WebkitWebView view = start();
        view.loadUrl("https://a/");
        assertEquals("https://a/", view.getUrl());

        // Index 1 selects UTF-16, so these bytes must decode back to "héllo".
        view.loadData(new BytesWrapper("héllo".getBytes(StandardCharsets.UTF_16)), 1, "text/plain", null, null);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view.webView).getLastLoadDataWithBaseURL();
        assertEquals("héllo", loaded.data);
        assertEquals("UTF-16", loaded.encoding);

        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        // The shadow does not load pages, so the client's page callbacks are called by hand to
        // move the loading flag.
        client.onPageStarted(view.webView, "https://a/", null);
        assertTrue(view.isLoading());
        client.onPageFinished(view.webView, "https://a/");
        assertFalse(view.isLoading());
    }

    @Test
    public void scriptResultReachesCallback() {
        WebkitWebView view = start();
        view.evaluateJavaScriptFromString("1 + 1", events::add);
        assertEquals("1 + 1", shadowOf(view.webView).getLastEvaluatedJavascript());
        // The shadow keeps the callback; calling it stands for the page's answer.
        shadowOf(view.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals(Arrays.asList("2"), events);
    }

    @Test
    public void viewsAddedInOneMillisecondKeepTheirOwnTags() {
        WebkitWebView[] views = {start(), start(), start()};
        String[] tags = new String[3];
        for (int i = 0; i < 3; i++)
            tags[i] = NativeWebViewStore.getInstance().add(views[i]);
        for (String tag : tags)
            new JavaScriptInterface(tag).sendMessage("m");
        // Each message must reach the view its tag was made for, in the order sent.
        assertEquals(Arrays.asList(views[0] + " m", views[1] + " m", views[2] + " m"), events);
    }

    @Test
    public void matchingSchemeIsReportedAndNotLoaded() {
        WebkitWebView view = start();
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        view.addNewScheme("game");
        // True means not loaded and reported; https is not registered, and after removeScheme
        // "game" loads normally and is not reported.
        assertTrue(client.shouldOverrideUrlLoading(view.webView, "game://level/2"));
        assertFalse(client.shouldOverrideUrlLoading(view.webView, "https://a/"));
        view.removeScheme("game");
        assertFalse(client.shouldOverrideUrlLoading(view.webView, "game://level/3"));
        assertEquals(Arrays.asList("game://level/2"), events);
    }

    @Test
    public void toolbarFollowsStyleAndBackKeyGoesBack() {
        WebkitWebView view = start();
        assertEquals(View.GONE, view.toolbar.getVisibility());
        view.setStyle(WebKitWebViewStyle.POPUP);
        assertEquals(View.VISIBLE, view.toolbar.getVisibility());
        assertEquals(View.GONE, view.back.getVisibility());
        view.setStyle(WebKitWebViewStyle.BROWSER);
        assertEquals(View.VISIBLE, view.back.getVisibility());

        // Lets goBack run both from the Back button and from the key override.
        shadowOf(view.webView).setCanGoBack(true);
        view.back.performClick();
        KeyEvent backKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The flag is still off, so the key falls through and goBack is not called.
        assertFalse(view.webView.dispatchKeyEvent(backKey));
        view.setCanGoBack(true);
        assertTrue(view.webView.dispatchKeyEvent(backKey));
        // One goBack comes from the Back button and one from the Back key.
        assertEquals(2, shadowOf(view.webView).getGoBackInvocations());
    }

    @Test
    public void shownViewTakesPageMessagesUntilDestroyed() {
        WebkitWebView view = start();
        view.show();
        assertEquals(View.VISIBLE, view.layout.getVisibility());
        view.close.performClick();
        assertEquals(View.GONE, view.layout.getVisibility());

        // The interface the constructor installed under JAVASCRIPT_NAME, as the page would reach
        // it.
        JavaScriptInterface page = (JavaScriptInterface) shadowOf(view.webView).getJavascriptInterface(WebkitWebView.JAVASCRIPT_NAME);
        page.sendMessage("a");
        view.destroy();
        // After destroy, "b" must not reach the listener.
        page.sendMessage("b");
        assertEquals(Arrays.asList("show", "hide", view + " a"), events);
        // Destroy must also have taken the layout out of the activity.
        assertNull(view.layout.getParent());
    }
}
