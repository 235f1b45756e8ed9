/*
 * Coroutine body that redraws one row of a ConvertSelectImageAdapter. create copies the adapter
 * and position into a fresh instance for the given continuation; invoke then runs invokeSuspend,
 * which rethrows a failed result and otherwise calls notifyItemChanged for the stored position.
 */
package app.ui.callbacks;

import app.ui.convert.ConvertSelectImageAdapter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ConvertImageItemNotifier extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ConvertSelectImageAdapter adapter;
	/**
	 * Adapter position of the row to redraw; it is passed unchanged to notifyItemChanged.
	 */
	public final int position;

	public ConvertImageItemNotifier(ConvertSelectImageAdapter adapter, int position, Continuation completion) {
		super(2, completion);
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new ConvertImageItemNotifier(this.adapter, this.position, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ConvertImageItemNotifier) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		this.adapter.notifyItemChanged(this.position);
		return Unit.INSTANCE;
	}
}
