/*
 * Builds one image request for the given data at a 48 dp square size, with the optional preview
 * bitmap as placeholder, and publishes it through a MutableState. The body never suspends; its
 * only effect is the state write at the end, so readers of that state see the new request once the
 * coroutine runs.
 */
package app.ui.scan2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;

import app.compose.DensityAwareScope;

import continuations.Continuation;
import core.Unit;
import app.coroutines.base.SuspendLambda;
import functions.ComposableFunction2;
import imaging.ImageRequest;
import imaging.RequestBuilder;
import jobs.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import app.kotlin.PushUtils;
import app.coroutines.CoroutineSingletons;

public final class BitmapDrawableRequestCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final Context context;
    public final Object data;
    public final Density density;
    public final Bitmap bitmap;
    public final MutableState state;

    public BitmapDrawableRequestCoroutine(Context context, Object data, Density density, Bitmap bitmap, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.data = data;
        this.density = density;
        this.bitmap = bitmap;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapDrawableRequestCoroutine(this.context, this.data, this.density, this.bitmap, this.state, continuation);
    }

    /**
     * Runs a fresh copy with the given completion at once and returns Unit, not the body's result.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        ((BitmapDrawableRequestCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        Context ctx = this.context;
        RequestBuilder requestBuilder = new RequestBuilder(ctx);
        requestBuilder.data = this.data;
        Density screenDensity = this.density;
        // Width and height come from the same 48 dp value converted with the given density; the
        // int cast drops any fractional pixel, e.g. 126.5 becomes 126.
        requestBuilder.size((int) DensityAwareScope.dpToPx(screenDensity, Integer.valueOf(48)), (int) DensityAwareScope.dpToPx(screenDensity, Integer.valueOf(48)));
        Bitmap preview = this.bitmap;
        BitmapDrawable drawable;
        // With no preview bitmap the placeholder is null; otherwise the bitmap is wrapped with the
        // context's Resources so the drawable uses that display's density.
        if (preview != null) {
            Resources resources = ctx.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            drawable = new BitmapDrawable(resources, preview);
        } else {
            drawable = null;
        }
        requestBuilder.placeholder = drawable;
        requestBuilder.fallbackResId = 0;
        ImageRequest build = requestBuilder.build();
        // The built request replaces whatever the state held before.
        this.state.setValue(build);
        return Unit.INSTANCE;
    }
}
