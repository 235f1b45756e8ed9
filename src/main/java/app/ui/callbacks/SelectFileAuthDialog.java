/*
 * Coroutine body that puts a new BindingDialog on a SelectFileFragment: it dismisses the dialog in
 * callbackHolder if it is showing, inflates a ConvertFolderAuthDialogBinding, wires it to a
 * DialogBinder listener, stores the new dialog back in callbackHolder, dims its window and shows
 * it. callbackHolder is shared with SelectFileFolderAuthDialog, which builds the same kind of
 * dialog.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;

import app.scan.databinding.ConvertFolderAuthDialogBinding;
import app.ui.convert.SelectFileFragment;

import app.files.BindingDialog;
import app.files.DialogParams;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SelectFileAuthDialog extends SuspendLambda implements Function2<Object, Object, Object> {

	public final SelectFileFragment fragment;

	public SelectFileAuthDialog(SelectFileFragment fragment, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new SelectFileAuthDialog(this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SelectFileAuthDialog) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		SelectFileFragment selectFileFragment = this.fragment;
		Dialog dialog = selectFileFragment.callbackHolder;
		// Only a showing dialog is dismissed; the old reference is then overwritten, so the field
		// holds one dialog at a time.
		if (dialog != null && dialog.isShowing()) {
			Dialog dialog2 = selectFileFragment.callbackHolder;
			Intrinsics.checkNotNull(dialog2);
			dialog2.dismiss();
		}

		DialogParams dialogParams = new DialogParams();
		ConvertFolderAuthDialogBinding inflate = ConvertFolderAuthDialogBinding.inflate(LayoutInflater.from(selectFileFragment.requireContext()));
		dialogParams.binding = inflate;
		dialogParams.listener = new DialogBinder(selectFileFragment, 3);
		// Stored before show, so a later run of this body or of SelectFileFolderAuthDialog finds
		// and dismisses it.
		selectFileFragment.callbackHolder = new BindingDialog(selectFileFragment.requireContext(), dialogParams);
		Window window = selectFileFragment.callbackHolder.getWindow();
		if (window != null) {
			// A null window only skips dimming; the dialog is still shown.
			window.setDimAmount(0.7f);
		}

		Dialog dialog3 = selectFileFragment.callbackHolder;
		Intrinsics.checkNotNull(dialog3);
		dialog3.show();
		return Unit.INSTANCE;
	}
}
