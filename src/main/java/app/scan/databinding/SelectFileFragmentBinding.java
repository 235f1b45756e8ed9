/*
 * Holds eighteen views of the file selection layout under one-letter fields, keeping the root
 * private and returning it from getRoot. The constructor only assigns its arguments.
 * SelectFileBinder.INSTANCE.invoke, called from bind, supplies them, and inflate inflates the
 * layout, adds it to the parent when asked, and then calls bind.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.callbacks.SelectFileBinder;

import com.norvetor.scanner.R;

/**
 * View binding of layout select_file_fragment: the PDF picker (back, search, the phone, WeChat and
 * QQ tabs, the list and its empty view). SelectFileBinder finds the views; the fields keep the
 * letters SelectFileFragment reads them by.
 */
public final class SelectFileFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot and not exposed as a public field.
     */
    private final RelativeLayout a;

    public final ImageView b;
    public final LinearLayout c;
    public final RelativeLayout d;
    public final FrameLayout e;
    public final ImageView f;
    public final TextView g;
    public final FrameLayout h;
    public final ImageView i;
    public final TextView j;
    public final RecyclerView k;
    public final ImageView l;
    public final ImageView m;
    public final ImageView n;
    public final ImageView o;
    public final FrameLayout p;
    public final ImageView q;
    public final TextView r;

    /**
     * Arguments map one to one onto the fields in alphabetical order. Several share the types
     * ImageView, TextView or FrameLayout, so a swapped argument compiles but binds the wrong view.
     */
    public SelectFileFragmentBinding(RelativeLayout a, ImageView b, LinearLayout c, RelativeLayout d, FrameLayout e,
                                     ImageView f, TextView g, FrameLayout h, ImageView i, TextView j, RecyclerView k,
                                     ImageView l, ImageView m, ImageView n, ImageView o, FrameLayout p, ImageView q,
                                     TextView r) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }

    public static SelectFileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_file_fragment, parent, false);
        // Added after inflating and before bind; a true flag with a null parent throws at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SelectFileFragmentBinding bind(View rootView) {
        // Returns whatever the binder builds; this method adds no checks of its own.
        return SelectFileBinder.INSTANCE.invoke(rootView);
    }

    @Override
    public final RelativeLayout getRoot() {
        return a;
    }
}
