/*
 * Sets itself as AppContext.context in attachBaseContext, which runs before onCreate. In onCreate
 * it registers ActivityTracker for activity lifecycle events and refreshes InternalDisplay with no
 * configuration. It then wires ToastHelper: it stores the application, builds a ConvertFileDao
 * holding the application and a registered ToastActivityCallbacks, and calls init. Later
 * configuration changes pass the new Configuration to InternalDisplay.update.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.ui.helper.ConvertFileDao;
import app.ui.helper.ToastActivityCallbacks;
import app.ui.helper.ToastHelper;

import l1.AppContext;

import kotlin.jvm.internal.Intrinsics;

import r6.ToastConfig;

import app.system.InternalDisplay;

public abstract class BaseApplication extends Application {
    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Context previousContext = AppContext.context;
        AppContext.context = this;
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        InternalDisplay.INSTANCE.update(newConfig);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        InternalDisplay.INSTANCE.update(null);
        // source is read before anything is assigned, so a ToastConfig already set on ToastHelper
        // wins over the AppServices default below.
        ToastConfig source = ToastHelper.source;
        ToastHelper.application = this;
        final ConvertFileDao toastActivityCallbacks = new ConvertFileDao();
        ToastHelper.converter = toastActivityCallbacks;
        // Reads the application back from ToastHelper, assigned two lines above, so the order of
        // these assignments matters.
        toastActivityCallbacks.application = ToastHelper.application;
        final ToastActivityCallbacks callbacks = new ToastActivityCallbacks(0);
        Application application = toastActivityCallbacks.application;
        application.registerActivityLifecycleCallbacks(callbacks);
        toastActivityCallbacks.callback = callbacks;
        if (source == null) {
            source = new app.sdk2.AppServices();
        }
        ToastHelper.init(source);
    }
}
