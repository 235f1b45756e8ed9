/*
 * Builds one configured WebView at construction and registers itself on the owner's lifecycle, so
 * callers never forward lifecycle events by hand. Pause and resume stop and restart both the view
 * and JavaScript timers. Destroy unregisters the observer, detaches the view from its parent,
 * clears session cookies, blanks the page and destroys the view. After onDestroy the webView field
 * still points to the destroyed view and must not be used.
 */
package app.ui.web;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.ui.webbinding.WebPageClient;
import app.ui.webbinding.WebChromeClientAdapter;
import app.ui.webbinding.BooleanCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Owns one WebView and ties its pause, resume and teardown to the given owner's lifecycle. The
 * page and chrome clients report through the two LiveData fields.
 */
@StabilityInferred(parameters = 0)
public final class WebViewWrapper implements DefaultLifecycleObserver {
    public final WebLiveData chromeLiveData;
    public final WebLiveData pageLiveData;
    public final WebView webView;

    public WebViewWrapper(Context context, LifecycleOwner owner) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeClientAdapter(this));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setFocusable(true);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE: pages are always fetched from the network,
        // never from the cache.
        settings.setCacheMode(2);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setSupportMultipleWindows(false);
        settings.setTextZoom(100);
        settings.setMixedContentMode(0);
        // Third-party cookies are accepted for this view only, not for every WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        this.webView = webView;
        this.pageLiveData = new WebLiveData<>();
        this.chromeLiveData = new WebLiveData<>();
        // The lifecycle is null-checked; once this observer is added, the owner's lifecycle drives
        // onPause, onResume and onDestroy below.
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
        // Unregistering first means no pause or resume callback can reach the view after it is
        // destroyed.
        lifecycleOwner.getLifecycle().removeObserver(this);
        WebView webView = this.webView;
        if (webView != null) {
            // A WebView that is still attached to a parent is removed from it before being torn
            // down.
            ViewParent parent = webView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
        }
        int i = Build.VERSION.SDK_INT;
        // Session cookies are cleared for the whole process, not just this view; BooleanCallback
        // receives the completion result.
        CookieManager.getInstance().removeSessionCookies(new BooleanCallback());
        // Blanking the page, stopping loads and clearing history before destroy leave nothing
        // running or navigable in the dying view.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.clearHistory();
        // The final call releases the WebView's native resources on every API level.
        webView.destroy();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver, androidx.lifecycle.FullLifecycleObserver
    public void onPause(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        this.webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one.
        this.webView.pauseTimers();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver, androidx.lifecycle.FullLifecycleObserver
    public void onResume(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        // Resume runs in the reverse order of pause: timers first, then the view.
        this.webView.resumeTimers();
        this.webView.onResume();
    }
}
