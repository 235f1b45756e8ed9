/*
 * Holds the suspended state of AppUtils.loadFilePath between suspension points. Its fields keep
 * that function's locals, and invokeSuspend stores the resumed value and re-enters the function.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util.AppUtils;

public final class NodeLookupContinuation extends ContinuationImpl {

    public FileNode parent;
    public AppDatabase source;
    public FileNode node;
    public String name;
    public int stateBits;
    public Object result;

    protected NodeLookupContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return AppUtils.loadFilePath(null, null, this);
    }
}
