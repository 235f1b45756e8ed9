/*
 * Coroutine body that calls SelectFileFragment.loadSelectedFiles once the coroutine starts. create
 * binds a copy holding the same fragment to the given continuation, and invoke runs it with Unit;
 * a failed result is rethrown before loadSelectedFiles is reached.
 */
package app.ui.callbacks;

import app.ui.convert.SelectFileFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SelectFileRefresher extends SuspendLambda implements Function2<Object, Object, Object> {

	public final SelectFileFragment fragment;

	public SelectFileRefresher(SelectFileFragment fragment, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new SelectFileRefresher(this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SelectFileRefresher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		// Runs on whatever dispatcher started this coroutine; this body does not switch threads
		// itself.
		this.fragment.loadSelectedFiles();
		return Unit.INSTANCE;
	}
}
