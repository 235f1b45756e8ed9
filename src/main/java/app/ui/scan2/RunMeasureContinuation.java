/*
 * Holds runMeasure's saved fragment and state across a suspension; resuming stores the result and
 * calls runMeasure again with this object.
 */
package app.ui.scan2;

import app.ui.BaseComposeFragment;

import continuations.Continuation;
import coroutines.ContinuationImpl;

// Suspended state of CameraState.runMeasure.
public final class RunMeasureContinuation extends ContinuationImpl {
    public BaseComposeFragment fragment;
    public int label;
    public final CameraState owner;
    public Object result;
    public CameraState state;

    public RunMeasureContinuation(CameraState owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE sets just the sign bit, so label 1 reads as 0x80000001
        // afterwards.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runMeasure(this);
    }
}
