/*
 * Exposes an events LiveData and a lazily created state for the home screen, and load starts the
 * refresh coroutine that works on this ViewModel.
 */
package app.ui.home;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ui.home2.HomeRefreshCoroutineKt;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.tag.DispatchFunction;

import app.util3.FlowUtils;

@StabilityInferred(parameters = 0)
public final class HomeViewModel extends ViewModel {
    /**
     * Starts with no value, so observers get nothing until something is set.
     */
    public final MutableLiveData events = new MutableLiveData();
    public final Lazy state;

    public HomeViewModel() {
        this.state = FlowUtils.stateOf(DispatchFunction.ShopLookup);
    }

    /**
     * Loads the recent files into events.
     */
    public final void load() {
        // Runs in viewModelScope, so the refresh is cancelled when the ViewModel is cleared; each
        // call starts another coroutine without cancelling earlier ones.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> HomeRefreshCoroutineKt.HomeRefreshCoroutine(this, continuation));
    }
}
