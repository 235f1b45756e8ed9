/*
 * Holds takePicture's flag, state and value across a suspension; on resume it stores the result
 * and re-enters takePicture with itself.
 */
package app.ui.scan2;

import continuations.Continuation;
import coroutines.ContinuationImpl;

// Suspended state of CameraState.takePicture.
public final class TakePictureContinuation extends ContinuationImpl {
    public int flag;
    public CameraState state;
    public int label;
    public final CameraState owner;
    public Object result;
    public Object value;

    public TakePictureContinuation(CameraState owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so the rest of label is preserved.
        this.label |= Integer.MIN_VALUE;
        return this.owner.takePicture(this);
    }
}
