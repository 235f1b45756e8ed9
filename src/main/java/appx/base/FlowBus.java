package appx.base;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.convert3.AppLauncher;
import app.core.BusCollectSuspend;
import app.core.BusEmitSuspend;
import app.core.Event;
import app.util3.BaseBuilder;
import app.util3.CoroutineLauncher;
import app.util3.Intrinsics;

import functions.ComposeFunction1;

import coroutines.CoroutineUtils;

import flow.EventFlow;

import handler.HandlerDispatcher;

import internal.ContextProvider;
import internal.CoroutineScopeHolder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Usage:
 * ### Emit:
 * > FlowBus<Integer> intBus = new FlowBus<>("int");
 * > intBus.post(1);
 * ### Receive:
 * > intBus.observe(this, onEvent);
 */
public final class FlowBus<T> implements DefaultLifecycleObserver {


    public final String key;

    public FlowBus(String key) {
        this.key = key;
    }

    // region Emit
    public void post(T event) {
        BusEmitSuspend onEvent = new BusEmitSuspend(this, event, null);

        // Emission runs in a coroutine on the shared scope, so post returns before collectors see
        // the event.
        CoroutineLauncher.launch(scope, null, 0, onEvent, 3);
    }
    // endregion

    // region Receive
    public void observe(LifecycleOwner lifecycleOwner, ComposeFunction1 onEvent) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Registering as an observer lets onDestroy drop the bus entry when the owner is
        // destroyed.
        lifecycleOwner.getLifecycle().addObserver(this);

        BusCollectSuspend onEvent2 = new BusCollectSuspend(this, onEvent, null);

        // Collection runs in the owner's lifecycle scope, so it is cancelled along with that
        // owner.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), null, 0, onEvent2, 3);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // The map entry is removed only when the flow has no subscribers left.
        if (((Number) this.events.getSubscriptionCount().getValue()).intValue() <= 0) {
            // Clean up when no observers are active
            flows.remove(new Event(key));
        }
    }
    // endregion

    // region Properties
    public static final ConcurrentHashMap flows = new ConcurrentHashMap();

    public final EventFlow events = CoroutineUtils.createFlow(0, 0, null, 7);


    public static final AppLauncher mutex = new AppLauncher();

    public static final CoroutineScopeHolder scope = BaseBuilder.createScope(Intrinsics.getJobContext().plus(((HandlerDispatcher) ContextProvider.dispatcher).immediate));
    // endregion

}
