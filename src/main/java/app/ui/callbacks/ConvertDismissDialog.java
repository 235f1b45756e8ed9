/*
 * Coroutine body that closes the dialog recorded for the fragment's activity, if there is one.
 * create copies the fragment into a new instance bound to the given continuation, and invoke runs
 * that instance's invokeSuspend with Unit.
 */
package app.ui.callbacks;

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

public final class ConvertDismissDialog extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ConvertFragment fragment;

	public ConvertDismissDialog(ConvertFragment fragment, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new ConvertDismissDialog(this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ConvertDismissDialog) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure, so the dismiss code below runs
		// only on a normal start.
		ResultKt.throwOnFailure(obj);
		FragmentActivity fragmentActivity = this.fragment.getActivity();
		// A fragment with no activity has no dialog to dismiss, so the body just returns Unit.
		if (fragmentActivity != null) {
			// Only an app Dialog in the per-activity map leads to dismissDialog; a missing entry
			// reads as null and fails instanceof.
			if (DialogsKtKt.getActivityDialogs().get(fragmentActivity) instanceof Dialog) {
				DialogsKtKt.dismissDialog(fragmentActivity);
			}
		}

		return Unit.INSTANCE;
	}
}
