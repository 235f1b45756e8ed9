package app.ui.home;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import lazy.LazyValue;

import app.tag.DispatchFunction;

import app.util3.FlowUtils;

@StabilityInferred(parameters = 0)
public final class HomeViewModel extends ViewModel {
    /**
     * Starts with no value, so observers get nothing until one is set.
     */
    public final MutableLiveData events = new MutableLiveData();
    public final LazyValue state;

    public HomeViewModel() {
        this.state = FlowUtils.stateOf(DispatchFunction.ShopLookup);
    }
}
