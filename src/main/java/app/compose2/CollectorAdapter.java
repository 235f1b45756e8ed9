/*
 * Flow collector that forwards each emitted value to a callback, with mode fixing how the value is
 * read. Mode 0 unboxes a Boolean, and mode 1 passes an OcrItem and logs any Exception the callback
 * throws. Every other mode converts a Number to int and goes through emitInt. Each path returns
 * Unit without suspending. A value of the wrong type for the mode fails with ClassCastException.
 */
package app.compose2;

import app.coroutines.cont.Continuation;
import app.system.Log2;
import app.update.OcrItem;

import functions.ComposeFunction1;

import core.Unit;

import flow.FlowCollector;

public final class CollectorAdapter implements FlowCollector {

    public final int mode;
    public final ComposeFunction1 callback;

    public CollectorAdapter(ComposeFunction1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    public final Object emitInt(int value, Continuation continuation) {
        ComposeFunction1 composeFunction1 = this.callback;
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 2:
                // Only mode 2 checks for a null callback; every other mode reaches the unguarded
                // call below.
                if (composeFunction1 != null) {
                    composeFunction1.invoke(new Integer(value));
                }
                return unit;
            default:
                composeFunction1.invoke(new Integer(value));
                return unit;
        }
    }

    @Override // flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        ComposeFunction1 composeFunction1 = this.callback;
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                composeFunction1.invoke(((Boolean) value).booleanValue());
                return unit;
            case 1:
                OcrItem ocrItem = (OcrItem) value;
                try {
                    composeFunction1.invoke(ocrItem);
                } catch (Exception e) {
                    // The exception is logged here and not rethrown, so a failing callback does
                    // not end the collection.
                    Log2.log(null, null, e, false, 11);
                }
                return unit;
            case 2:
                int intValue = ((Number) value).intValue();
                emitInt(intValue, continuation);
                return unit;
            default:
                int intValue2 = ((Number) value).intValue();
                emitInt(intValue2, continuation);
                return unit;
        }
    }
}
