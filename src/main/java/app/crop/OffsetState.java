/*
 * Keeps one page's offset in two forms: as a plain float state and as a ShadowDrawLambda built
 * from that float. Both are Compose snapshot states, so readers recompose whenever either one
 * changes.
 */
package app.crop;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import app.ui.doc2.ShadowDrawLambda;

public final class OffsetState {
    public final MutableState offsetValue;
    public final MutableFloatState offsetFloat;

    public OffsetState(float initialOffset) {
        // neverEqualPolicy makes every setValue notify readers, even when the new object compares
        // equal to the old one.
        this.offsetValue = SnapshotStateKt.mutableStateOf(
                new ShadowDrawLambda(initialOffset, 3),
                SnapshotStateKt.neverEqualPolicy()
        );
        this.offsetFloat = PrimitiveSnapshotStateKt.mutableFloatStateOf(initialOffset);
    }

    public final void setOffset(float offset) {
        // setOffset updates both states together so that they stay in step.
        this.offsetFloat.setFloatValue(offset);
        ShadowDrawLambda shadowDrawLambda = new ShadowDrawLambda(offset, 4);
        this.offsetValue.setValue(shadowDrawLambda);
    }
}
