/*
 * A WebViewClient whose page-start and page-finish callbacks have empty bodies. Its constructor
 * null-checks the wrapper but does not keep it.
 */
package app.ui.webbinding;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.web.WebViewWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class WebPageClient extends WebViewClient {
    public WebPageClient(WebViewWrapper wrapper) {
        super();
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {

    }
}
