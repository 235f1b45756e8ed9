/*
 * Handles a dialog action by starting MainViewModelCollector in the main view model's
 * viewModelScope, so the work belongs to the view model and is cancelled when it is cleared, not
 * when the dialog closes.
 */
package app.export;

import androidx.lifecycle.ViewModelKt;

import app.ui.MainActivity;
import app.ui.MainViewModel;
import app.widget.dialog.Dialog;
import app.util3.CoroutineLauncher;
import app.dialog.DialogActionListener;

public final class MainDialogListener implements DialogActionListener {
	public final MainActivity activity;
	
	public  MainDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAction(Dialog d) {
		MainViewModel viewModel = (MainViewModel) activity.getViewModel().getValue();
		CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<Object>, Object>) (s, c) -> new MainViewModelCollector(viewModel).invoke(c), 3);
	}
}
