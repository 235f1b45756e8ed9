/*
 * Keeps the locals of AppUtils.syncFileRecords across suspensions: an iterator, a FileNode array
 * with its index and count, and the database. invokeSuspend records the resumed value, sets the
 * sign bit of stateBits and calls the function again.
 */
package app.data.dao;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util.AppUtils;

public final class NodeWalkContinuation extends ContinuationImpl {
    public Iterator iterator;
    public int count;
    public FileNode node;
    public FileNode[] nodes;
    public AppDatabase source;
    public Object result;
    public int index;
    public int stateBits;

    protected NodeWalkContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return AppUtils.syncFileRecords(null, null, this);
    }
}
