/*
 * Wraps a preconfigured WebView together with observable progress and title values, and ties the
 * view's life to its hosting activity. The constructor configures the view: JavaScript on, file
 * access, DOM storage, form saving, geolocation and multiple windows off, and third-party cookies
 * accepted. It also passes this wrapper to the view's client and chrome client. When the context
 * is a ComponentActivity, the wrapper registers itself on that activity's lifecycle. Pause and
 * resume then forward to the WebView and its timers, and destroy detaches the view, clears session
 * cookies and tears the view down.
 */
package app.scan.ui.web;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.d_2;

import webview.ObservableValue;
import webview.SessionCookiesCallback;
import webview.WrapperChromeClient;
import webview.WrapperWebViewClient;

public final class WebViewWrapper implements d_2 {
    public final WebView webView;
    public final ObservableValue<Integer> progress;
    public final ObservableValue<String> title;

    public WebViewWrapper(Context context) {
        WebView view = new WebView(context);
        // Both clients are given this wrapper, not the bare view.
        view.setWebViewClient(new WrapperWebViewClient(this));
        view.setWebChromeClient(new WrapperChromeClient(this));
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setFocusable(true);
        // The view is made focusable and requests focus as soon as it is created.
        view.requestFocus();
        WebSettings settings = view.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(-1);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setSupportMultipleWindows(false);
        settings.setTextZoom(100);
        settings.setMixedContentMode(0);
        // Third-party cookies are accepted for this view only.
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        this.webView = view;
        this.progress = new ObservableValue<>();
        this.title = new ObservableValue<>();
        ComponentActivity activity;
        // With any other context, the wrapper is not registered, so none of the lifecycle
        // callbacks below run unless something else registers it.
        if (context instanceof ComponentActivity) {
            activity = (ComponentActivity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.a(this);
            }
        }
    }

    @Override
    public final void a(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // The wrapper unregisters itself first, so no further lifecycle callback reaches the view
        // once it is destroyed.
        owner.getLifecycle().c(this);
        WebView webView = this.webView;
        if (webView != null) {
            ViewParent parent = webView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                // The view is detached from its parent before it is destroyed, so the layout no
                // longer holds it.
                viewGroup.removeView(webView);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // CookieManager is process-wide, so this removes session cookies for every WebView in the
        // app, not just this one.
        android.webkit.CookieManager.getInstance().removeSessionCookies(SessionCookiesCallback.INSTANCE);
        WebView view = this.webView;
        // Loading a blank page, stopping, and clearing history leaves nothing loading or navigable
        // before destroy.
        view.loadUrl("about:blank");
        view.stopLoading();
        view.clearHistory();
        if (sdkInt >= 26) {
            // Lower the renderer priority and let it be waived when the view is not visible
            view.setRendererPriorityPolicy(1, true);
        }
        // After destroy, the view must not be used again; the wrapper cannot be reused.
        view.destroy();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        this.webView.onPause();
        // pauseTimers affects every WebView in the process, not only this one.
        this.webView.pauseTimers();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Resume reverses the pause order: timers first, then the view.
        this.webView.resumeTimers();
        this.webView.onResume();
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
