/*
 * Passes events between components through one shared flow per key, with collectors bound to a
 * lifecycle. with() keeps one bus per key in the static flows map, so every lookup name returns
 * the same instance. post emits from a coroutine on a main-thread scope. observe registers the bus
 * with the owner's lifecycle and collects in that owner's lifecycleScope. onDestroy drops the key
 * from the map once no collector remains.
 */
package appx.base;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.core.Event;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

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
        // Emitting inside a coroutine keeps post from suspending the caller. On the main thread,
        // Main.immediate starts the emit at once.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, cont) -> events.emit(event, cont));
    }
    // endregion

    // region Receive
    public void observe(LifecycleOwner lifecycleOwner, Function1<? super T, ?> onEvent) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Adding the same observer twice has no extra effect. However, each observe call launches
        // its own collector, so observing twice delivers each event twice.
        lifecycleOwner.getLifecycle().addObserver(this);

        // The collector lives in the owner's lifecycleScope, which is cancelled when the owner is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, cont) -> events.collect((value, c) -> {
                    onEvent.invoke(value);
                    return Unit.INSTANCE;
                }, cont));
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Once the entry is removed, a later with(key) builds a new bus. Holders of the old
        // instance keep posting to a bus that new observers never see.
        if (this.events.getSubscriptionCount().getValue() <= 0) {
            // Clean up when no observers are active
            flows.remove(new Event(key));
        }
    }
    // endregion

    // region Properties
    public static final ConcurrentHashMap<Event, FlowBus<?>> flows = new ConcurrentHashMap<>();

    /**
     * The flow has no replay and no buffer. Posts made while nobody collects are dropped, and each
     * emit waits until every current collector has taken the value.
     */
    public final MutableSharedFlow<T> events = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);


    public static final Registry mutex = new Registry();

    /**
     * instance and mutex refer to the same Registry object.
     */
    public static final Registry instance = mutex;

    /**
     * SupervisorJob keeps one failed emit from cancelling the scope for later posts.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
    // endregion

    // region Lookup: one bus per key, shared by every caller that names the key
    @SuppressWarnings("unchecked")
    public static <T> FlowBus<T> with(String key) {
        // computeIfAbsent creates the bus atomically, so concurrent callers asking for one key
        // share one bus. The cast is unchecked, so using one key with two types yields a single
        // bus.
        return (FlowBus<T>) flows.computeIfAbsent(new Event(key), e -> new FlowBus<T>(key));
    }

    public static FlowBus<Object> of(String key) {
        return with(key);
    }

    public static FlowBus<Object> channel(String key) {
        return with(key);
    }

    public static FlowBus<Object> flowOf(String key) {
        return with(key);
    }

    public static Registry getInstance() {
        return mutex;
    }

    /** The registry under the names callers reach it by (FlowBus.mutex, FlowBus.instance, getInstance()). */
    public static final class Registry {
        public FlowBus<Object> of(String key) {
            return with(key);
        }

        public FlowBus<Object> channel(String key) {
            return with(key);
        }

        public FlowBus<Object> flowOf(String key) {
            return with(key);
        }

        public FlowBus<Object> getFlowBus(String key) {
            return with(key);
        }
    }
    // endregion

}
