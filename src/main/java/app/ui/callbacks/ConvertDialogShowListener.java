/*
 * Starts background loading for a ConvertFragment once a dialog appears: onShow hands the
 * fragment-bound coroutine to CoroutineLauncher.launch on GlobalScope with the IO dispatcher.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.ui.convert.ConvertFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ConvertDialogShowListener implements DialogInterface.OnShowListener {

	public final ConvertFragment fragment;

	public ConvertDialogShowListener(ConvertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		ConvertFragment convertFragment = this.fragment;
		// Throws if the fragment is null, before any coroutine is launched.
		Intrinsics.checkNotNullParameter(convertFragment, "this$0");
		app.util3.CoroutineLauncher.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), 0, ConvertLoadCoroutineKt.convertLoadCoroutine(convertFragment), 2);
	}
}
