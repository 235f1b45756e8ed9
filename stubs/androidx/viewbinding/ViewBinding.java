package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding (an AAR not served here): the interface every
 * hand-written binding class implements.
 */
public interface ViewBinding {
    View getRoot();
}
