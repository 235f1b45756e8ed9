/*
 * Opens a URL by building a WebFragment that carries the URL as an argument, then starting that
 * fragment through the default FragmentTransitionManager.
 */
package app.ui.webbinding;

import android.content.Context;
import android.os.Bundle;

import l1.AppContext;
import kotlin.collections.ArraysKt;
import app.ui.web.WebFragment;
import kotlin.jvm.internal.Intrinsics;
import app.export.FragmentTransitionManager;

public abstract class WebLauncher {
    public static final int WEB_TYPE;

    static {
        // WEB_TYPE is fixed at 0. The WebView feature query runs once, when the class is first
        // loaded.
        WEB_TYPE = 0;
        Context context = AppContext.get();
        context.getPackageManager().hasSystemFeature("android.software.webview");
    }

    public static void openUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // An empty url fails fast with IllegalStateException before any fragment is created.
        if (!(url.length() > 0)) {
            throw new IllegalStateException("Url is empty".toString());
        }

        WebFragment.Companion.getClass();
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(WebFragment.URL_KEY, url);
        fragment.setArguments(args);

        FragmentTransitionManager.getDefault().start(fragment, 1, ArraysKt.asList(new String[0]));
    }
}
