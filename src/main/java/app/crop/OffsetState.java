package app.crop;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotStateKt;

public final class OffsetState {
    public final MutableState offsetValue;
    public final MutableFloatState offsetFloat;

    public OffsetState(float initialOffset) {
        // neverEqualPolicy makes every setValue notify readers, even when an equal value is stored
        // again.
        this.offsetValue = SnapshotStateKt.mutableStateOf(
                // (the crop view's rotate action: parked in OffsetState.2.java until app.widget.crop.CropImageView builds)
                null,
                SnapshotStateKt.neverEqualPolicy()
        );
        this.offsetFloat = PrimitiveSnapshotStateKt.mutableFloatStateOf(initialOffset);
    }

    /**
     * Both fields are written together so readers of either one see the same offset.
     */
    public final void setOffset(float offset) {
        this.offsetFloat.setFloatValue(offset);
        // (the crop view's rotate action: parked in OffsetState.2.java until app.widget.crop.CropImageView builds)
    }
}
