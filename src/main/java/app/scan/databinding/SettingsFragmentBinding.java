/*
 * Binds the settings screen: a LinearLayout root and six ListTile rows, one per setting. The
 * constructor only stores them, and bind gets the instance from SettingsFragmentBinder.INSTANCE.
 * inflate inflates the layout, adds it to the parent when asked, and then calls bind.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import appx.widget.ListTile;
import com.norvetor.scanner.R;
import settings.SettingsFragmentBinder;

/**
 * View binding of settings_fragment: its six tiles under the layout's ids, as SettingsFragmentBinder
 * finds them.
 */
public final class SettingsFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ListTile tileAutoParagraph;
    public final ListTile tileCaptureQuality;
    public final ListTile tileImageFilter;
    public final ListTile tileNewFolderName;
    public final ListTile tileOpenCameraOnLaunch;
    public final ListTile tileRecognizeLanguage;

    /**
     * All six tiles share one type, so the argument order must match the parameter order exactly;
     * a swap would compile and put a tile in the wrong field.
     */
    public SettingsFragmentBinding(LinearLayout rootView, ListTile tileAutoParagraph, ListTile tileCaptureQuality, ListTile tileImageFilter, ListTile tileNewFolderName, ListTile tileOpenCameraOnLaunch, ListTile tileRecognizeLanguage) {
        this.rootView = rootView;
        this.tileAutoParagraph = tileAutoParagraph;
        this.tileCaptureQuality = tileCaptureQuality;
        this.tileImageFilter = tileImageFilter;
        this.tileNewFolderName = tileNewFolderName;
        this.tileOpenCameraOnLaunch = tileOpenCameraOnLaunch;
        this.tileRecognizeLanguage = tileRecognizeLanguage;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsFragmentBinding bind(View view) {
        // Adds no checks of its own; the result is whatever the binder returns.
        return SettingsFragmentBinder.INSTANCE.invoke(view);
    }

    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; attachToParent set to true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
