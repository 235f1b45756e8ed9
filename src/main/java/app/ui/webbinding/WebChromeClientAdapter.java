/*
 * Forwards WebView load progress and page titles into the wrapper's live data, and declines
 * requests to open new windows.
 */
package app.ui.webbinding;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ui.web.WebViewWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class WebChromeClientAdapter extends WebChromeClient {
    public final WebViewWrapper wrapper;

    public WebChromeClientAdapter(WebViewWrapper wrapper) {
        super();
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        this.wrapper = wrapper;
    }

    /**
     * Returning false tells WebView that no new window was created, so the request is dropped.
     */
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // WebView reports newProgress as a value from 0 to 100.
        this.wrapper.pageLiveData.update(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        this.wrapper.chromeLiveData.update(title);
    }
}
