/*
 * Coroutine body that places the view held in viewRef inside the BannerView held in bannerRef.
 * invoke builds a fresh copy through create and runs invokeSuspend at once with Unit. The body has
 * no suspension point, so the whole move finishes in that one call.
 */
package app.compose2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.node.Ref;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import appx.ad.BannerView;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class BannerViewAttacher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref bannerRef;
    public final Ref viewRef;

    public BannerViewAttacher(Ref bannerRef, Ref viewRef, Continuation continuation) {
        super(2, continuation);
        this.bannerRef = bannerRef;
        this.viewRef = viewRef;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BannerViewAttacher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BannerViewAttacher(this.bannerRef, this.viewRef, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // With no banner there is nowhere to attach, so nothing else runs, not even the clearing
        // of old children.
        BannerView bannerView = (BannerView) this.bannerRef.getValue();
        if (bannerView == null) {
            return Unit.INSTANCE;
        }
        // Clearing first means the banner ends with at most this one child.
        bannerView.removeAllViews();
        View view = (View) this.viewRef.getValue();
        if (view != null) {
            ViewParent parent = view.getParent();
            // Android rejects adding a view that already has a parent, so the view is first
            // detached from its current ViewGroup.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            bannerView.addView(view);
        }
        return Unit.INSTANCE;
    }
}
