package app.compose2;

import androidx.camera.view.PreviewView;
import androidx.compose.ui.node.Ref;

/**
 * Coroutine body that hands the camera controller from previewState to the PreviewView held in
 * previewViewRef. It runs to completion without suspending.
 */
public final class PreviewControllerBinder extends z8.h_2 implements f9.e {
    public final CameraPreviewState previewState;
    public final Ref previewViewRef;

    public PreviewControllerBinder(Ref ref, CameraPreviewState cameraPreviewState, x8.d_2 continuation) {
        super(2, continuation);
        previewViewRef = ref;
        previewState = cameraPreviewState;
    }

    /**
     * Each launch gets a fresh instance bound to the same ref and state, so repeated runs re-read
     * both.
     */
    @Override
    public final x8.d_2 create(Object obj, x8.d_2 continuation) {
        return new PreviewControllerBinder(previewViewRef, previewState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreviewControllerBinder) create((q9.c0_2) obj, (x8.d_2) obj2)).invokeSuspend(t8.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y8.a_2 coroutineSingletons = y8.a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        // The ref is empty until the view exists. A null view makes this run a no-op, so the
        // controller is set on a later run.
        PreviewView previewView = (PreviewView) previewViewRef.getValue();
        if (previewView != null) {
            previewView.setController(previewState.getBoundController());
        }
        return t8.w_2.a;
    }
}
