/*
 * Bundles a tab row's scroll state and coroutine scope and throws if either is null at
 * construction. pendingTab is the only mutable field, and TabDragCollector sets it to null when a
 * drag ends over a tab.
 */
package app.compose2;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class TabScrollState {

    public final ScrollState scrollState;
    public final CoroutineScope coroutineScope;
    public Integer pendingTab;

    public TabScrollState(ScrollState scrollState, CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(scrollState, "scrollState");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.scrollState = scrollState;
        this.coroutineScope = coroutineScope;
    }
}
