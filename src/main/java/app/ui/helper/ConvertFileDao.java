package app.ui.helper;

import android.app.Application;

/**
 * Holds the application the toast helper works in and the activity callbacks registered on it.
 */
public final class ConvertFileDao {
    public Application application;
    public ToastActivityCallbacks callback;
}
