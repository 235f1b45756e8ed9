/*
 * Supplies toast placement and the toast view by wrapping an optional second ToastConfig. Each
 * placement getter forwards to the wrapped config when one is given and otherwise falls back to a
 * fixed default. createView ignores the wrapped config and always builds the view by handing a
 * LayoutInflater for the given application to the stored factory function.
 */
package app.ui.common;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.functions.Function1;
import app.compose.widget.VisibilityOrToastLambda;
import kotlin.jvm.internal.Intrinsics;
import r6.ToastConfig;

public final class DelegatingPopupConfig implements ToastConfig {
    /**
     * May be null; every getter checks it on each call, so the defaults apply whenever it is
     * absent.
     */
    public final ToastConfig delegate;
    public final Function1 factory;

    public DelegatingPopupConfig(ToastConfig toastConfig, VisibilityOrToastLambda visibilityOrToastLambda) {
        this.delegate = toastConfig;
        this.factory = visibilityOrToastLambda;
    }

    @Override
    public final float getHorizontalMargin() {
        ToastConfig toastConfig = this.delegate;
        return toastConfig != null ? toastConfig.getHorizontalMargin() : 0.0f;
    }

    @Override
    public final float getVerticalMargin() {
        ToastConfig toastConfig = this.delegate;
        return toastConfig != null ? toastConfig.getVerticalMargin() : 0.0f;
    }

    @Override
    public final int getGravity() {
        ToastConfig toastConfig = this.delegate;
        // 17 is Gravity.CENTER, so without a wrapped config the toast is centred.
        return toastConfig != null ? toastConfig.getGravity() : 17;
    }

    @Override
    public final int getXOffset() {
        ToastConfig toastConfig = this.delegate;
        return toastConfig != null ? toastConfig.getXOffset() : 0;
    }

    @Override
    public final View createView(Application application) {
        Intrinsics.checkNotNullParameter(application, "context");
        LayoutInflater layoutInflater = LayoutInflater.from(application);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        return (View) this.factory.invoke(layoutInflater);
    }

    @Override
    public final int getYOffset() {
        ToastConfig toastConfig = this.delegate;
        return toastConfig != null ? toastConfig.getYOffset() : 0;
    }
}
