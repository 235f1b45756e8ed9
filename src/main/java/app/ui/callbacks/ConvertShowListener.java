/*
 * Dialog show listener that, once its dialog appears, launches a ConvertListUpdater for the stored
 * fragment and item list on GlobalScope with the IO dispatcher through CoroutineLauncher.launch.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.ui.convert.ConvertFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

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
		// Both checks throw before anything is launched if the fragment or the item list is null.
		Intrinsics.checkNotNullParameter(convertFragment, "this$0");
		ArrayList items = this.items;
		Intrinsics.checkNotNullParameter(items, "$it");
		app.util3.CoroutineLauncher.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), 0, new ConvertListUpdater(convertFragment, items), 2);
	}
}
