/*
 * Shows a single WebFragment for the URL passed in the "u" intent extra, and finishes at once when
 * the extra is missing or empty. Before super.onCreate the window is set to fit system windows and
 * the status bar is configured through SystemBars. After that the view binding becomes the content
 * view and the fragment is added into its fragment_container.
 */
package app.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import app.scan.databinding.WebActivityBinding;

import com.norvetor.scanner.R;

import app.export.ActivityStoreOrBindingProvider;

import kotlin.jvm.internal.Intrinsics;
import app.util3.FlowUtils;

import systembars.SystemBars;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@StabilityInferred(parameters = 0)
public final class WebActivity extends AppCompatActivity {
    public final Lazy binding;
    public static final int stable = 0;

    public WebActivity() {
        LazyThreadSafetyMode none = LazyThreadSafetyMode.NONE;
        // LazyThreadSafetyMode.NONE skips locking; the binding is read here only in onCreate, on
        // the main thread.
        this.binding = FlowUtils.lazyWithMode(none, new ActivityStoreOrBindingProvider(this, 1));
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        String string;
        Window window = getWindow();
        // i acts as a flag: it stays 1, which means finish, unless the extra is non-null and
        // non-empty.
        int i = 1;
        WindowCompat.setDecorFitsSystemWindows(window, true);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "getWindow(...)");
        SystemBars.setStatusBar(window2, 0, true);
        super.onCreate(bundle);
        setContentView(((WebActivityBinding) this.binding.getValue()).rootView);
        Intent intent = getIntent();
        if (intent != null) {
            string = intent.getStringExtra("u");
        } else {
            string = null;
        }
        if (string != null) {
            if (string.length() != 0) {
                i = 0;
            }
        }
        if (i != 0) {
            finish();
        } else {
            WebFragment.Companion.getClass();
            Intrinsics.checkNotNullParameter(string, "url");
            Fragment webFragment = new WebFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString(WebFragment.URL_KEY, string);
            webFragment.setArguments(bundle2);
            // commitNow adds the fragment synchronously, so it exists under its class-name tag by
            // the time onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webFragment, WebFragment.class.getName()).commitNow();
        }
    }
}
