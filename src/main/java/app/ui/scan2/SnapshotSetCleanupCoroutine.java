package app.ui.scan2;

import app.compose.SnapshotStateSet;

import continuations.Continuation;
import core.Unit;
import app.coroutines.base.SuspendLambda;
import functions.ComposableFunction2;
import jobs.CoroutineScope;
import app.kotlin.PushUtils;
import app.coroutines.CoroutineSingletons;

public final class SnapshotSetCleanupCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final CameraState owner;
    public final SnapshotStateSet selected;
    public final SnapshotStateSet all;

    public SnapshotSetCleanupCoroutine(CameraState cameraState, SnapshotStateSet selectedSet, SnapshotStateSet allSet, Continuation continuation) {
        super(2, continuation);
        this.owner = cameraState;
        this.selected = selectedSet;
        this.all = allSet;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SnapshotSetCleanupCoroutine(this.owner, this.selected, this.all, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        ((SnapshotSetCleanupCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        // Acts only when capture is allowed and the selection is non-empty. Selected items are
        // removed from all before the selection is cleared; the reverse order would remove
        // nothing.
        if (this.owner.getCanCapture()) {
            SnapshotStateSet snapshotStateSet = this.selected;
            if (!snapshotStateSet.isEmpty()) {
                this.all.removeAll(snapshotStateSet);
                snapshotStateSet.clear();
            }
        }
        return Unit.INSTANCE;
    }
}
