/*
 * Binds one choice row of a settings list, a ConstraintLayout with a text and a selection image,
 * which bind finds by id.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of setting_select_item: one row of a settings choice list, its text and the mark
 * of the chosen row.
 */
public final class SettingSelectItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView textContent;
    public final ImageView imageSelected;

    public SettingSelectItemBinding(ConstraintLayout rootView, TextView textContent, ImageView imageSelected) {
        this.rootView = rootView;
        this.textContent = textContent;
        this.imageSelected = imageSelected;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingSelectItemBinding bind(View view) {
        // Casts the root to ConstraintLayout; missing ids leave the matching field null.
        return new SettingSelectItemBinding((ConstraintLayout) view, view.findViewById(R.id.textContent), view.findViewById(R.id.imageSelected));
    }

    /**
     * There is no attach flag: the view is always inflated detached, taking layout params from
     * parent, so whoever receives it must add it to a container.
     */
    public static SettingSelectItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.setting_select_item, parent, false));
    }
}
