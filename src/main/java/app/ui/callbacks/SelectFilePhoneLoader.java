/*
 * Coroutine body that hands the cached phone file list to SelectFileFragment.showFiles. It reads
 * the shared static ConvertFileCache.phoneDatas list and passes the list object itself, so the
 * fragment sees the same list the cache holds.
 */
package app.ui.callbacks;

import app.ui.convert.SelectFileFragment;

import app.convert.ConvertFileCache;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SelectFilePhoneLoader extends SuspendLambda implements Function2<Object, Object, Object> {

	public final SelectFileFragment fragment;

	public SelectFilePhoneLoader(SelectFileFragment fragment, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new SelectFilePhoneLoader(this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SelectFilePhoneLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		// Iterators of a CopyOnWriteArrayList work on a snapshot, so writers on other threads do
		// not disturb a read in progress.
		CopyOnWriteArrayList files = ConvertFileCache.phoneDatas;
		// Throws if phoneDatas is null, so showFiles never receives null.
		Intrinsics.checkNotNullExpressionValue(files, "phoneDatas");
		this.fragment.showFiles(files);
		return Unit.INSTANCE;
	}
}
