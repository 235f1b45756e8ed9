/*
 * Casts a WebView callback value to Boolean and discards it.
 */
package app.ui.webbinding;

import android.webkit.ValueCallback;

public final class BooleanCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object object) {
        Boolean ok = (Boolean) object;
    }
}
