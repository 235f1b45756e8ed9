/*
 * Builds the web screen's view binding on demand. e inflates the web_activity layout through the
 * activity's inflater, checks that the root is present and is a FrameLayout, and wraps that root
 * in a WebActivityBinding.
 */
package app.scan.ui.web;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.norvetor.scanner.R;

import databinding.WebActivityBinding;

import ia.a_2;

import ja.i_2;

import java.util.Objects;

public final class BindingFactory extends i_2 implements a_2 {
    public final ComponentActivity activity;

    public BindingFactory(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object e() {
        ComponentActivity componentActivity = this.activity;
        LayoutInflater layoutInflater = componentActivity.getLayoutInflater();
        // A null parent with attach false returns the view detached; WebActivity attaches it later
        // through setContentView.
        View view = layoutInflater.inflate(R.layout.web_activity, null, false);
        Objects.requireNonNull(view, "rootView");
        // If the layout root is not a FrameLayout, this cast throws ClassCastException.
        FrameLayout layout = (FrameLayout) view;
        return new WebActivityBinding(layout);
    }
}
