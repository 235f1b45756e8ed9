/*
 * Continuation for PageWalker.walkPages. Its fields keep a name, two iterators, the current
 * FileNode and DocPage, the pages list and a destination collection, so each survives a
 * suspension.
 */
package app.convert3;

import app.data.dao.DocPage;
import app.data.dao.FileNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkPagesContinuation extends ContinuationImpl
{
    public String name;
    public Object target;
    public Object item;
    public Iterator iterator;
    public FileNode node;
    public List pages;
    public Collection destination;
    public Iterator pageIterator;
    public DocPage page;
    public Object result;
    public int label;
    public final PageWalker walker;
    
    public WalkPagesContinuation(final PageWalker walker, final Continuation continuation) {
        super(continuation);
        this.walker = walker;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // By Kotlin convention, the sign bit of label tells walkPages it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.walker.walkPages(null, (Continuation)this);
    }
}
