/*
 * Holds the suspended state of DatabaseReaders.deleteLegacyDatabase, with its name, result and
 * label, and re-enters that method when the awaited result arrives.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumed call before the continuation is
        // handed back to the method.
        this.label |= Integer.MIN_VALUE;
        return DatabaseReaders.deleteLegacyDatabase(this);
    }

    protected ResultContinuation() {
        super(null);
    }
}
