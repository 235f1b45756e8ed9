/*
 * Carries acquireImage's saved state across a suspension and, when resumed, stores the result and
 * calls acquireImage again with itself.
 */
package app.ui.scan2;

import continuations.Continuation;
import coroutines.ContinuationImpl;

// Suspended state of CameraState.acquireImage.
public final class AcquireImageContinuation extends ContinuationImpl {
    public CameraState state;
    public int label;
    public final CameraState owner;
    public Object result;

    public AcquireImageContinuation(CameraState owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.acquireImage(this);
    }
}
