/*
 * Feeds each integer a flow emits to ThumbnailLoader: mode 0 passes it to refreshThumbnails and
 * every other mode to loadThumbnail. The loader's result is dropped and Unit returned, except that
 * the suspension marker is passed back so the collector suspends with it.
 */
package app.image3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitAdapter implements FlowCollector
{
    public final int mode;
    public final ThumbnailLoader loader;
    
    public EmitAdapter(final ThumbnailLoader loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    public final Object handle(final int value, final Continuation continuation) {
        final Object unit = Unit.INSTANCE;
        final int mode = this.mode;
        final ThumbnailLoader loader = this.loader;
        switch (mode) {
            case 0: {
                final Object refreshed = loader.refreshThumbnails(value, continuation);
                // Returning the marker unchanged lets the flow wait; any finished value becomes
                // Unit.
                return refreshed == CoroutineSingletons.COROUTINE_SUSPENDED ? refreshed : unit;
            }
            default: {
                final Object loaded = loader.loadThumbnail(value, continuation);
                return loaded == CoroutineSingletons.COROUTINE_SUSPENDED ? loaded : unit;
            }
        }
    }
    
    public final Object emit(final Object o, final Continuation continuation) {
        switch (this.mode) {
            case 0:
                // Each emitted value must be a Number, or the cast throws ClassCastException. Both
                // branches unbox the same way and leave the choice by mode to handle.
                return handle(((Number)o).intValue(), continuation);
            default:
                return handle(((Number)o).intValue(), continuation);
        }
    }
}
