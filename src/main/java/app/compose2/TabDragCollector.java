/*
 * Reacts to the end of a drag on a scrollable tab row by selecting the tab under the center of the
 * visible area. On each Stop it compares that center with the stored tab positions. On a hit it
 * clears pendingTab in TabScrollState, writes the tab index into selectedTab, and invalidates the
 * recompose scope so the row is composed again.
 */
package app.compose2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.DragInteraction;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.coroutines.Continuation;

import java.util.Iterator;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class TabDragCollector implements FlowCollector {
    public final long constraints;

    public final ScrollState scrollState;
    public final TabScrollState tabState;
    public final LongStateHolder selectedTab;
    public final RecomposeScope recomposeScope;
    public final SnapshotStateList tabPositions;

    public TabDragCollector(long constraints, ScrollState scrollState, SnapshotStateList tabPositions, TabScrollState tabScrollState, LongStateHolder longStateHolder, RecomposeScope recomposeScope) {
        this.constraints = constraints;
        this.scrollState = scrollState;
        this.tabPositions = tabPositions;
        this.tabState = tabScrollState;
        this.selectedTab = longStateHolder;
        this.recomposeScope = recomposeScope;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        Interaction interaction = (Interaction) value;
        // Only DragInteraction.Stop passes this test; every other interaction returns Unit with no
        // change.
        if (!(interaction instanceof DragInteraction.Start) && (interaction instanceof DragInteraction.Stop)) {
            // The cast keeps the low 32 bits of constraints before halving. Adding the scroll
            // offset gives the center in content coordinates: with 1000 and a scroll of 300, the
            // center is 800.
            int maxWidth = (int) this.constraints / 2;
            int center = this.scrollState.getValue() + maxWidth;
            int found = 0;
            Iterator it = this.tabPositions.iterator();
            int index = 0;
            while (true) {
                if (it.hasNext()) {
                    int nextIndex = index + 1;
                    TabPosition tabPosition = (TabPosition) it.next();
                    int left = tabPosition.left;
                    // Both tab edges count, so a center exactly on a shared edge picks the earlier
                    // tab. With tabs (0, 400) and (400, 400), a center of 400 selects index 0 and
                    // a center of 800 selects index 1.
                    if (center <= tabPosition.width + left && left <= center) {
                        found = 1;
                    }
                    if (found != 0) {
                        break;
                    } else {
                        index = nextIndex;
                    }
                } else {
                    index = -1;
                    break;
                }
            }
            if (found != 0) {
                this.tabState.pendingTab = null;
                // ORs bit 32 onto the index before storing it, so index 1 is stored as 4294967297.
                this.selectedTab.state.setLongValue(index | 4294967296L);
                this.recomposeScope.invalidate();
            }
        }
        return Unit.INSTANCE;
    }
}
