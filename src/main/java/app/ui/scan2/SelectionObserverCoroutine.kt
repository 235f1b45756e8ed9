/*
 * Mirrors selection events into an ID set: ordinal 0 clears it, ordinal 1 adds a fresh random
 * UUID, and other ordinals are ignored.
 */
package app.ui.scan2

import app.compose.SnapshotStateSet
import java.util.UUID

internal suspend fun observeSelection(
    state: ScanPageState,
    selectedIds: SnapshotStateSet<UUID>,
) {
    for (action in state.events) {
        when (action.ordinal) {
            0 -> selectedIds.clear()
            1 -> {
                val newId = UUID.randomUUID()
                selectedIds.add(newId)
            }
        }
    }
}
