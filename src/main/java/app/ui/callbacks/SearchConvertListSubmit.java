/*
 * Coroutine body that shows search results in a SearchConvertFragment. It first dismisses the
 * dialog recorded for the fragment's activity, if it is an app Dialog, then submits the item list
 * to the fragment's adapter and sets the result view by whether the list is empty. create and
 * invoke bind a new instance to a continuation and run invokeSuspend.
 */
package app.ui.callbacks;

import androidx.fragment.app.FragmentActivity;

import app.ui.convert.SearchConvertFragment;
import app.widget.dialog.Dialog;

import app.export.DialogsKtKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class SearchConvertListSubmit extends SuspendLambda implements Function2<Object, Object, Object> {

	public final SearchConvertFragment fragment;
	public final ArrayList items;

	public SearchConvertListSubmit(SearchConvertFragment fragment, ArrayList items, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new SearchConvertListSubmit(this.fragment, this.items, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SearchConvertListSubmit) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		SearchConvertFragment searchConvertFragment = this.fragment;
		FragmentActivity fragmentActivity = searchConvertFragment.getActivity();
		// Skipped when the fragment has no activity; the list is still submitted below.
		if (fragmentActivity != null) {
			if (DialogsKtKt.getActivityDialogs().get(fragmentActivity) instanceof Dialog) {
				DialogsKtKt.dismissDialog(fragmentActivity);
			}
		}

		searchConvertFragment.adapter.submitList(this.items, null);
		ArrayList arrayList = this.items;
		// An empty list calls setResultVisible(true) and any other list false; a list of three
		// items gives setResultVisible(false).
		if (arrayList.isEmpty()) {
			searchConvertFragment.setResultVisible(true);
		} else {
			searchConvertFragment.setResultVisible(false);
		}

		return Unit.INSTANCE;
	}
}
