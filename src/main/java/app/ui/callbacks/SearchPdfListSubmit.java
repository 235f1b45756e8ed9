/*
 * Coroutine body that delivers PDF search results to a SearchPdfFragment. It dismisses the app
 * Dialog recorded for the fragment's activity, if any, sets the adapter's keyword, submits the
 * item list, then sets the loading view by whether the list is empty. create and invoke bind a new
 * instance to a continuation and run invokeSuspend.
 */
package app.ui.callbacks;

import androidx.fragment.app.FragmentActivity;

import app.ui.convert.SearchPdfAdapter;
import app.ui.convert.SearchPdfFragment;

import app.export.DialogsKtKt;
import app.widget.dialog.Dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class SearchPdfListSubmit extends SuspendLambda implements Function2<Object, Object, Object> {

	public final SearchPdfFragment fragment;
	public final String keyword;
	public final ArrayList items;

	public SearchPdfListSubmit(SearchPdfFragment fragment, String keyword, ArrayList items, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
		this.keyword = keyword;
		this.items = items;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new SearchPdfListSubmit(this.fragment, this.keyword, this.items, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SearchPdfListSubmit) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		SearchPdfFragment searchPdfFragment = this.fragment;
		FragmentActivity fragmentActivity = searchPdfFragment.getActivity();
		if (fragmentActivity != null) {
			if (DialogsKtKt.getActivityDialogs().get(fragmentActivity) instanceof Dialog) {
				DialogsKtKt.dismissDialog(fragmentActivity);
			}
		}

		SearchPdfAdapter searchPdfAdapter = searchPdfFragment.adapter;
		String keyword = this.keyword;
		// The keyword must be non-null; a null one throws here, before the adapter is changed.
		Intrinsics.checkNotNullParameter(keyword, "<set-?>");
		searchPdfAdapter.getClass();
		// Set before submitList, so the adapter already holds the new keyword when the new list
		// arrives.
		searchPdfAdapter.keyword = keyword;
		searchPdfAdapter.submitList(this.items, null);
		ArrayList arrayList = this.items;
		// An empty list passes true to setLoadingVisible and a non-empty list passes false.
		if (arrayList.isEmpty()) {
			SearchPdfFragment.setLoadingVisible(searchPdfFragment, true);
		} else {
			SearchPdfFragment.setLoadingVisible(searchPdfFragment, false);
		}

		return Unit.INSTANCE;
	}
}
