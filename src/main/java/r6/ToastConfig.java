package r6;

import android.app.Application;
import android.view.View;

/**
 * Makes a toast's view (holding a TextView with id android.R.id.message) and says where it is
 * placed. Placement defaults to the centre with no offsets or margins.
 */
public interface ToastConfig {
    View createView(Application context);

    default int getGravity() {
        // 17 is Gravity.CENTER.
        return 17;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }

    default float getHorizontalMargin() {
        return 0.0f;
    }

    default float getVerticalMargin() {
        return 0.0f;
    }
}
