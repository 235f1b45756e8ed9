package l1;

import android.app.Application;
import android.content.Context;

/**
 * The application context for code that has no Context at hand. BaseApplication sets it in
 * attachBaseContext.
 */
public final class AppContext {
    public static Context context;

    public static Context get() {
        return context;
    }

    public static Application application() {
        return (Application) context;
    }
}
