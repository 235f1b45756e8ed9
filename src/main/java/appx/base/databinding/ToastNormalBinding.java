package appx.base.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding type; only getRoot from ViewBinding is implemented.
 */
public final class ToastNormalBinding implements ViewBinding {
    // region @Override
    @Override
    public final View getRoot() {
        return null;
    }
    // endregion
}
