/*
 * Holds one detected or user-placed object as a box in the pixels of an imgWidth by imgHeight
 * image, with a class name, two scores and a byUser flag. Instances are immutable values whose
 * equality, hash and text form cover every field. The generated serializer writes them and builds
 * them back through the masked constructor, so absent fields fall back to zero, an empty string or
 * false.
 */
package app.widget.count;

import androidx.compose.runtime.internal.StabilityInferred;

import app.kotlin.PushUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 0)
public final class CountRec {
    public static final CountRecCompanion Companion = new CountRecCompanion();
    /**
     * Set to true for markers added by tapping; such records get their own color while editing.
     */
    public final boolean byUser;
    public final String cls;
    public final float confidence;
    public final float bottom;
    /**
     * A zero or negative width or height makes both the overlay and the tap listener skip the
     * record.
     */
    public final int imgHeight;
    public final int imgWidth;
    /**
     * Box edges in that image's pixels; when right is not greater than left, or bottom not greater
     * than top, the drawn circle has zero radius.
     */
    public final float left;
    public final float right;
    public final float score;
    public final float top;

    /**
     * Arguments run imgWidth, imgHeight, cls, score, confidence, left, top, right, bottom, byUser,
     * the same order as serializer element indices 0 to 9.
     */
    public CountRec(int i, int i2, String str, float f, float f2, float f3, float f4, float f5, float f6, boolean z) {
        this.imgWidth = i;
        this.imgHeight = i2;
        this.cls = str;
        this.score = f;
        this.confidence = f2;
        this.left = f3;
        this.top = f4;
        this.right = f5;
        this.bottom = f6;
        this.byUser = z;
    }

    // Used by the serializer; bit n of i tells whether element n was read, otherwise its default is used.
    public CountRec(int i, int i2, int i3, String str, float f, float f2, float f3, float f4, float f5,
            float f6, boolean z) {
        if ((i & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 0, CountRecSerializer.descriptor);
            throw null;
        }
        // For example a mask of 3 keeps the decoded image size and defaults every other field, cls
        // becoming an empty string.
        if ((i & 1) == 0) {
            this.imgWidth = 0;
        } else {
            this.imgWidth = i2;
        }
        if ((i & 2) == 0) {
            this.imgHeight = 0;
        } else {
            this.imgHeight = i3;
        }
        if ((i & 4) == 0) {
            this.cls = "";
        } else {
            this.cls = str;
        }
        if ((i & 8) == 0) {
            this.score = 0.0f;
        } else {
            this.score = f;
        }
        if ((i & 16) == 0) {
            this.confidence = 0.0f;
        } else {
            this.confidence = f2;
        }
        if ((i & 32) == 0) {
            this.left = 0.0f;
        } else {
            this.left = f3;
        }
        if ((i & 64) == 0) {
            this.top = 0.0f;
        } else {
            this.top = f4;
        }
        if ((i & 128) == 0) {
            this.right = 0.0f;
        } else {
            this.right = f5;
        }
        if ((i & 256) == 0) {
            this.bottom = 0.0f;
        } else {
            this.bottom = f6;
        }
        this.byUser = (i & 512) == 0 ? false : z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountRec)) {
            return false;
        }
        CountRec countRec = (CountRec) obj;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0.
        return this.imgWidth == countRec.imgWidth && this.imgHeight == countRec.imgHeight && Intrinsics.areEqual(this.cls, countRec.cls) && Float.compare(this.score, countRec.score) == 0 && Float.compare(this.confidence, countRec.confidence) == 0 && Float.compare(this.left, countRec.left) == 0 && Float.compare(this.top, countRec.top) == 0 && Float.compare(this.right, countRec.right) == 0 && Float.compare(this.bottom, countRec.bottom) == 0 && this.byUser == countRec.byUser;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields as equals with the multiply-by-31 scheme, so equal records hash
        // alike.
        int h = Integer.hashCode(this.imgWidth);
        h = h * 31 + Integer.hashCode(this.imgHeight);
        h = h * 31 + this.cls.hashCode();
        h = h * 31 + Float.hashCode(this.score);
        h = h * 31 + Float.hashCode(this.confidence);
        h = h * 31 + Float.hashCode(this.left);
        h = h * 31 + Float.hashCode(this.top);
        h = h * 31 + Float.hashCode(this.right);
        h = h * 31 + Float.hashCode(this.bottom);
        return h * 31 + (this.byUser ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CountRec(imgWidth=");
        sb.append(this.imgWidth);
        sb.append(", imgHeight=");
        sb.append(this.imgHeight);
        sb.append(", cls=").append(this.cls).append(", score=").append(this.score).append(", confidence=").append(this.confidence).append(", left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=").append(this.right).append(", bottom=").append(this.bottom).append(", byUser=").append(this.byUser);
        sb.append(")");
        return sb.toString();
    }
}
