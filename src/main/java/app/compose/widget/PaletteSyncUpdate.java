/*
 * A coroutine body that restores two sets of doodle steps into a page's markup view. invoke copies
 * the lambda through create and runs invokeSuspend once without suspending. If both sets are null
 * or empty, it returns at once and the view is not touched. Otherwise both sets are passed
 * together to restoreSteps, and either of them may still be null or empty.
 */
package app.compose.widget;

import app.widget.doodle.DoodleSteps;
import app.widget.doodle.MarkupBaseView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PaletteSyncUpdate extends SuspendLambda implements Function2 {
    public final DoodleSteps first;
    public final DoodleSteps second;
    public final MarkViewController page;

    public PaletteSyncUpdate(DoodleSteps first, DoodleSteps second, MarkViewController page, Continuation continuation) {
        super(2, continuation);
        this.first = first;
        this.second = second;
        this.page = page;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PaletteSyncUpdate(this.first, this.second, this.page, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PaletteSyncUpdate)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The early exit needs both sides to be absent. For example, an empty first set with a
        // non-empty second set still goes on to restore.
        if((this.first == null || this.first.isEmpty()) && (this.second == null || this.second.isEmpty())) {
            return Unit.INSTANCE;
        }

        // The view is fetched only after the emptiness check, and a null view skips the restore.
        MarkupBaseView view2 = this.page.getView2();
        if(view2 != null) {
            view2.restoreSteps(this.first, this.second);
        }

        return Unit.INSTANCE;
    }
}
