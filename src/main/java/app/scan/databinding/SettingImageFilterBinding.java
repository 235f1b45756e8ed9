/*
 * Binds the image filter settings layout, a LinearLayout root with one RecyclerView. bind hands
 * the root to SettingImageFilterBinder.INSTANCE and returns its result. inflate adds the root to
 * the parent, if asked, before that call.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import settings.SettingImageFilterBinder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of setting_image_filter: the list of image filters to pick the default from.
 */
public final class SettingImageFilterBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    /**
     * Stores both views without checks.
     */
    public SettingImageFilterBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static SettingImageFilterBinding bind(View view) {
        return SettingImageFilterBinder.INSTANCE.invoke(view);
    }

    public static SettingImageFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; the view joins it through the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_image_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
