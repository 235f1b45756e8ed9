/*
 * One-shot coroutine body that copies the document's current scan state into the pager's page
 * state at a fixed index. It completes in a single invokeSuspend call.
 */
package app.ui.scan2;

import continuations.Continuation;
import core.Unit;
import app.coroutines.base.SuspendLambda;
import app.crop.PagerController;
import functions.ComposableFunction2;
import jobs.CoroutineScope;
import app.helper.scan.ScanDocument;
import app.kotlin.PushUtils;
import app.coroutines.CoroutineSingletons;

public final class ApplyStateCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final PagerController owner;
    public final int index;
    public final ScanDocument scopeFactory;

    public ApplyStateCoroutine(PagerController pagerController, int i, ScanDocument scanDocument, Continuation continuation) {
        super(2, continuation);
        this.owner = pagerController;
        this.index = i;
        this.scopeFactory = scanDocument;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyStateCoroutine(this.owner, this.index, this.scopeFactory, continuation);
    }

    /**
     * Builds a fresh copy bound to the given completion, runs its body at once, and returns Unit
     * whatever the body returns; obj must be a CoroutineScope or the cast throws.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        ((ApplyStateCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        // Reads scanState.current at run time, so the page gets the value current when the body
        // runs, not when the coroutine was built.
        this.owner.pageStateAt(this.index).setState(this.scopeFactory.scanState.current);
        return Unit.INSTANCE;
    }
}
