/*
 * Coroutine body that replaces any dialog recorded for the fragment's activity with a new app
 * Dialog, shows it and records it. It reads and writes the shared per-activity map from
 * DialogsKtKt, which ConvertDismissDialog and the search list bodies check before dismissing.
 * create and invoke bind a fresh instance to a continuation and run invokeSuspend.
 */
package app.ui.callbacks;

import androidx.core.util.TypedValueCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.convert.ConvertFragment;
import app.widget.dialog.Dialog;

import app.export.DialogsKtKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.system.DisplayInfoProvider;
import app.system.Log2;

import app.update.CommonHelpers;

import java.util.WeakHashMap;

public final class ConvertShowDialog extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ConvertFragment fragment;

	public ConvertShowDialog(ConvertFragment fragment, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new ConvertShowDialog(this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ConvertShowDialog) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		FragmentActivity fragmentActivity = this.fragment.getActivity();
		if (fragmentActivity != null) {
			// Dismisses whatever is recorded for this activity before the new dialog is built and
			// stored in its place.
			DialogsKtKt.dismissDialog(fragmentActivity);
			WeakHashMap map = DialogsKtKt.getActivityDialogs();
			Dialog dialog = CommonHelpers.createDialog(fragmentActivity, false, false);
			// coerceIn clamps 0.0 into the range 0 to 1, so the dim amount is 0.
			dialog.dimAmount = kotlin.ranges.RangesKt.coerceIn(0.0f, 0.0f, 1.0f);
			dialog.pendingWidth = 855638016;
			dialog.dialogType = 1;
			// Converts 260 dp to pixels with the display metrics, so the margin keeps its physical
			// size across screen densities.
			dialog.horizontalMargin = (int) TypedValueCompat.dpToPx(260, DisplayInfoProvider.INSTANCE.getDisplayMetrics());
			// A failing show is only logged: the dialog is still put in the map and the lifecycle
			// observer is still added.
			try {
				dialog.show();
			} catch (Exception e) {
				Log2.logError(null, null, e, false, 11);
			}

			// remember the dialog per activity so it can be dismissed later
			map.put(fragmentActivity, dialog);
			fragmentActivity.getLifecycle().addObserver(new app.ui.HoldDialogObserver(fragmentActivity));
		}

		return Unit.INSTANCE;
	}
}
