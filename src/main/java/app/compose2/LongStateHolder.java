/*
 * Holds one snapshot long state, started from an int widened to long, so Compose readers of
 * getValue are notified when the value changes.
 */
package app.compose2;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.SnapshotLongStateKt;

public class LongStateHolder {

    public final MutableLongState state;

    public LongStateHolder(int initialValue) {
        this.state = SnapshotLongStateKt.mutableLongStateOf(initialValue);
    }

    public final long getValue() {
        return this.state.getLongValue();
    }
}
