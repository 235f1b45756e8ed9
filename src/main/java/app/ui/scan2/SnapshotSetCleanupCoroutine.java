/*
 * Coroutine body that, when the owning page state shows thumbnails, drops every selected item from
 * the full set and then empties the selection. It does not suspend; nothing happens when
 * thumbnails are hidden or the selection is already empty.
 */
package app.ui.scan2;

import app.compose.SnapshotStateSet;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SnapshotSetCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScanPageState owner;
    public final SnapshotStateSet selected;
    public final SnapshotStateSet all;

    public SnapshotSetCleanupCoroutine(ScanPageState cameraState, SnapshotStateSet selectedSet, SnapshotStateSet allSet, Continuation continuation) {
        super(2, continuation);
        this.owner = cameraState;
        this.selected = selectedSet;
        this.all = allSet;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SnapshotSetCleanupCoroutine(this.owner, this.selected, this.all, continuation);
    }

    /**
     * Runs a fresh copy with the given completion at once and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        ((SnapshotSetCleanupCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.owner.getShowThumbs()) {
            SnapshotStateSet snapshotStateSet = this.selected;
            // removeAll must come before clear: clearing first would leave nothing to remove from
            // the full set. With all {a, b, c} and selected {b}, all ends as {a, c} and selected
            // as empty.
            if (!snapshotStateSet.isEmpty()) {
                this.all.removeAll(snapshotStateSet);
                snapshotStateSet.clear();
            }
        }
        return Unit.INSTANCE;
    }
}
