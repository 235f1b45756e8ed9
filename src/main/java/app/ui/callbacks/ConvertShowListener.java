package app.ui.callbacks;

import android.content.DialogInterface;

import app.ui.convert.ConvertFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * When the dialog appears, starts ConvertListUpdater with the fragment and items captured at
 * construction.
 */
public final class ConvertShowListener implements DialogInterface.OnShowListener {

	public final ConvertFragment fragment;
	public final ArrayList items;

	public ConvertShowListener(ConvertFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		ConvertFragment convertFragment = this.fragment;
		// Throws if either captured value is null.
		Intrinsics.checkNotNullParameter(convertFragment, "this$0");
		ArrayList items = this.items;
		Intrinsics.checkNotNullParameter(items, "$it");
		m3.e.P(q9.a1_2.a, q9.n0_2.b, 0, new ConvertListUpdater(convertFragment, items, null), 2);
	}
}
