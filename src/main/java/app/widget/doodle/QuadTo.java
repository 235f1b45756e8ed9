/*
 * Immutable pair of points (x1, y1) and (x2, y2) with value equality, hashing and a readable
 * toString.
 */
package app.widget.doodle;

import androidx.compose.runtime.internal.StabilityInferred;
import app.kotlin.PushUtils;
import app.serialization.SerializableWith;

@SerializableWith
@StabilityInferred(parameters = 0)
public final class QuadTo implements CountEditTextChange {
    public static final AndroidViewFactory Companion = new AndroidViewFactory();
    public final float x1;
    public final float x2;
    public final float y1;
    public final float y2;
    /**
     * Takes a bitmask of present fields: all four low bits must be set, otherwise
     * throwMissingFields is called before any field is assigned. Example: seen 0x07 has only three
     * bits and fails; 0x1F passes because only the low four bits are checked.
     */
    public QuadTo(int seen, float x1, float y1, float x2, float y2) {
        if ((seen & 0x0F) != 0x0F) {
            PushUtils.throwMissingFields(seen, 0x0F, PagesEffectBlock.descriptor);
            throw null;
        }
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public QuadTo(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches Float.hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QuadTo q)) {
            return false;
        }
        if (Float.compare(this.x1, q.x1) != 0) {
            return false;
        }
        if (Float.compare(this.y1, q.y1) != 0) {
            return false;
        }
        return Float.compare(this.x2, q.x2) == 0 && Float.compare(this.y2, q.y2) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from x1's hash times 31 and ends by adding y2's hash.
        int hash = Float.hashCode(this.x1) * 31;
        // folds each further coordinate into the running hash
        hash = androidx.collection.a_2.b(this.y1, hash, 31);
        hash = androidx.collection.a_2.b(this.x2, hash, 31);
        return Float.hashCode(this.y2) + hash;
    }

    @Override
    public final String toString() {
        return "QuadTo(x1=" + this.x1 + ", y1=" + this.y1 + ", x2=" + this.x2 + ", y2=" + this.y2 + ")";
    }
}
