/*
 * Stores the DocPage array and the resumed value for AppUtils.syncIdsFromDb while it is suspended.
 * invokeSuspend saves the value, flags resumption in the sign bit of stateBits and calls that
 * function again with this object.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util.AppUtils;

public final class PageArrayContinuation extends ContinuationImpl {

    public Object result;
    public int stateBits;
    public DocPage[] pages;

    protected PageArrayContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return AppUtils.syncIdsFromDb(null, null, this);
    }
}
