/*
 * Activity that shows one URL in a WebFragment. Callers build the launch intent with
 * IntentFactory, which stores the URL under the extra "u". onCreate styles the window, sets the
 * content view from the binding that BindingFactory creates on first access, and finishes at once
 * when the URL is missing or empty. It adds the fragment only on first creation, because after
 * recreation the fragment manager restores the fragment it already has.
 */
package app.scan.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b_2;

import com.norvetor.scanner.R;

import databinding.WebActivityBinding;

import display.WindowInitializer;

import qa.t0;

import util.Logs;
import util.WindowUtils;

import w9.f_2;

import webview.WebFragment;

public final class WebActivity extends AppCompatActivity {
    public static final IntentFactory Companion = new IntentFactory();
    /**
     * The binding is produced by BindingFactory and is first read in onCreate through getValue.
     */
    public final f_2 binding = t0.a(3, new BindingFactory(this));

    public static final class IntentFactory {
        public final Intent createIntent(Context context, String url) {
            // The "u" key must match the extra that onCreate reads; a missing value makes the
            // activity finish.
            Intent intent = new Intent(context, WebActivity.class).putExtra("u", url);
            return intent;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        WindowInitializer.init(getWindow());
        Window window = getWindow();
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // Drop translucent status/navigation flags and let the window draw the system bar backgrounds
                window.clearFlags(201326592);
                WindowUtils.setSystemBarStyle(window, false, false, true);
                window.addFlags(Integer.MIN_VALUE);
            }
            // Both system bars are made fully transparent.
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        } catch (Exception e) {
            Logs.error(null, null, e, false, 11);
        }
        // Window setup runs before super.onCreate and before the content view is set.
        super.onCreate(bundle);
        setContentView(((WebActivityBinding) this.binding.getValue()).root);
        Intent intent = getIntent();
        String stringExtra = intent != null ? intent.getStringExtra("u") : null;
        // Both a missing and an empty URL close the activity without adding a fragment.
        if (stringExtra == null || stringExtra.length() == 0) {
            finish();
            return;
        }
        // On recreation the fragment manager restores the existing fragment.
        if (bundle != null) {
            return;
        }
        WebFragment fragment = WebFragment.Companion.newInstance(stringExtra);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        b_2 transaction = new b_2(supportFragmentManager);
        // Adds the fragment to the container and commits
        transaction.h(R.id.fragment_container, fragment, WebFragment.class.getName(), 1);
        transaction.g();
    }
}
