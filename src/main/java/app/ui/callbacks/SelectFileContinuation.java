/*
 * Continuation state for the suspend call SelectFileFragment.requestDocumentTree: it keeps the
 * fragment and the resume result, and on resume calls requestDocumentTree again with itself.
 */
package app.ui.callbacks;

import app.ui.convert.SelectFileFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SelectFileContinuation extends ContinuationImpl {

	public final SelectFileFragment fragment;
	public SelectFileFragment fragmentRef;
	public int state;
	public int label;
	public Object result;

	public SelectFileContinuation(SelectFileFragment fragment, Continuation continuation) {
		super(continuation);
		this.fragment = fragment;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// the sign bit tells the suspend function that it is being resumed
		this.label |= Integer.MIN_VALUE;
		// Passing this continuation lets requestDocumentTree read result and label when it
		// resumes.
		return SelectFileFragment.requestDocumentTree(this.fragment, null, 0, this);
	}
}
