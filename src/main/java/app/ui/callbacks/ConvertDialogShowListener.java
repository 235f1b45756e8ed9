package app.ui.callbacks;

import android.content.DialogInterface;

import app.ui.convert.ConvertFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * When the dialog is shown, starts ConvertLoadCoroutine for the stored fragment.
 */
public final class ConvertDialogShowListener implements DialogInterface.OnShowListener {

	public final ConvertFragment fragment;

	public ConvertDialogShowListener(ConvertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		ConvertFragment convertFragment = this.fragment;
		// Throws if the stored fragment is null.
		Intrinsics.checkNotNullParameter(convertFragment, "this$0");
		m3.e.P(q9.a1_2.a, q9.n0_2.b, 0, new ConvertLoadCoroutine(convertFragment, null), 2);
	}
}
