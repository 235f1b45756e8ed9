/*
 * A coroutine body that fills a FeedView container with a single child view, both read from
 * Compose Ref holders. It clears the container, detaches the child from any parent it still has,
 * and adds it. If the container ref is empty nothing changes; if the child ref is empty the
 * container is left empty. The body has no suspension points, so it completes in one call.
 */
package app.compose2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.node.Ref;

import appx.ad.FeedView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FeedViewAttacher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref childView;

    public final Ref feedView;

    public FeedViewAttacher(Ref feedViewRef, Ref childViewRef, Continuation continuation) {
        super(2, continuation);

        feedView = feedViewRef;
        childView = childViewRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance sharing the same two refs.
        return new FeedViewAttacher(feedView, childView, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance for this run and executes it immediately with a unit input.
        return ((FeedViewAttacher) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);

        ViewGroup viewGroup = (FeedView) feedView.getValue();

        if (viewGroup == null) return Unit.INSTANCE;

        // Clearing first ensures the container ends up holding at most this one child.
        viewGroup.removeAllViews();

        View view = (View) childView.getValue();

        if (view != null) {

            // detach the view from its previous parent before adding it here
            ViewParent parent = view.getParent();

            if (parent instanceof ViewGroup) {

                ViewGroup viewGroup2 = (ViewGroup) parent;
                viewGroup2.removeView(view);
            }

            // Android's addView throws if the view still has a parent, which is why the removal
            // above must run first.
            viewGroup.addView(view);
        }

        return Unit.INSTANCE;
    }
}
