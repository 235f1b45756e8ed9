/*
 * Holds what SwitchingFlowCollector.emit needs after it suspends: a saved FlowCollector and two
 * saved objects besides result and label. On resume it stores the value, sets label's top bit and
 * calls emit with a null value and itself.
 */
package app.update;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.flow.FlowCollector;

// Continuation for SwitchingFlowCollector.emit.
public final class OcrEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector savedCollector;
    public Object savedFirst;
    public Object savedSecond;
    public final SwitchingFlowCollector collector;

    public OcrEmitContinuation(SwitchingFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
