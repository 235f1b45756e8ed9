/*
 * A coroutine body that attaches the controller taken from previewState to the PreviewView held in
 * previewViewRef, and does nothing while the ref is still empty. create copies both captured
 * values into a new instance bound to the given continuation, and invoke builds one and runs
 * invokeSuspend once with Unit. The body never suspends, so each run finishes in one step and
 * returns Unit.
 */
package app.compose2;

import androidx.camera.view.PreviewView;
import androidx.compose.ui.node.Ref;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PreviewControllerBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraPreviewState previewState;
    public final Ref previewViewRef;

    public PreviewControllerBinder(Ref ref, CameraPreviewState cameraPreviewState, Continuation continuation) {
        super(2, continuation);
        previewViewRef = ref;
        previewState = cameraPreviewState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreviewControllerBinder(previewViewRef, previewState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreviewControllerBinder) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure the coroutine was resumed with, before the view is touched.
        ResultKt.throwOnFailure(obj);
        PreviewView previewView = (PreviewView) previewViewRef.getValue();
        if (previewView != null) {
            previewView.setController(previewState.getBoundControllerValue());
        }
        return Unit.INSTANCE;
    }
}
