/*
 * Coroutine body like SelectFileAuthDialog but for a given path and index: it dismisses the
 * showing dialog in the fragment's callbackHolder, inflates a ConvertFolderAuthDialogBinding,
 * attaches a FolderAuthBindingCallback carrying the path and index, stores the new BindingDialog
 * in callbackHolder, dims it and shows it. create copies all three values into the fresh instance,
 * so the path and index reach the callback.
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

public final class SelectFileFolderAuthDialog extends SuspendLambda implements Function2<Object, Object, Object> {

	public final SelectFileFragment fragment;
	/**
	 * Forwarded unchanged to FolderAuthBindingCallback; this class does not read it otherwise.
	 */
	public final String path;
	public final int index;

	public SelectFileFolderAuthDialog(SelectFileFragment fragment, String path, int index, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
		this.path = path;
		this.index = index;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new SelectFileFolderAuthDialog(this.fragment, this.path, this.index, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SelectFileFolderAuthDialog) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		SelectFileFragment selectFileFragment = this.fragment;
		Dialog dialog = selectFileFragment.callbackHolder;
		// A dialog that exists but is not showing gets no dismiss call and is simply replaced in
		// callbackHolder.
		if (dialog != null && dialog.isShowing()) {
			Dialog dialog2 = selectFileFragment.callbackHolder;
			Intrinsics.checkNotNull(dialog2);
			dialog2.dismiss();
		}

		DialogParams dialogParams = new DialogParams();
		ConvertFolderAuthDialogBinding inflate = ConvertFolderAuthDialogBinding.inflate(LayoutInflater.from(selectFileFragment.requireContext()));
		dialogParams.binding = inflate;
		dialogParams.listener = new FolderAuthBindingCallback(selectFileFragment, this.path, this.index);
		selectFileFragment.callbackHolder = new BindingDialog(selectFileFragment.requireContext(), dialogParams);
		// getWindow can return null; then the dim step is skipped but the dialog still shows.
		Window window = selectFileFragment.callbackHolder.getWindow();
		if (window != null) {
			window.setDimAmount(0.7f);
		}

		Dialog dialog3 = selectFileFragment.callbackHolder;
		Intrinsics.checkNotNull(dialog3);
		dialog3.show();
		return Unit.INSTANCE;
	}
}
