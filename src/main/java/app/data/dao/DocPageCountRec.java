/*
 * Immutable record that ties one rectangle to a count through countId. It holds a cls label, score
 * and confidence floats, the source image width and height, the rectangle edges left, top, right
 * and bottom, and a byUser flag. equals and hashCode cover all twelve fields, and toString lists
 * them in declaration order. Records are compared field by field, so two records with equal values
 * and different ids are not equal.
 */
package app.data.dao;

import kotlin.jvm.internal.Intrinsics;

public final class DocPageCountRec {

    public final long id;

    public final long countId;

    public final String cls;

    public final float score;

    public final float confidence;

    public final int imgWidth;

    public final int imgHeight;

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public final boolean byUser;

    /**
     * Values are stored as given: nothing checks that left <= right or top <= bottom, or that the
     * edges fall inside imgWidth x imgHeight.
     */
    public DocPageCountRec(final long id, final long countId, final String cls, final float score, final float confidence, final int imgWidth, final int imgHeight, final float left, final float top, final float right, final float bottom, final boolean byUser) {
        super();
        this.id = id;
        this.countId = countId;
        this.cls = cls;
        this.score = score;
        this.confidence = confidence;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.byUser = byUser;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocPageCountRec)) {
            return false;
        }
        final DocPageCountRec docPageCountRec = (DocPageCountRec)other;
        // Floats go through Float.compare instead of ==. NaN therefore equals NaN and 0.0f differs
        // from -0.0f, which keeps equals consistent with Float.hashCode below.
        return this.id == docPageCountRec.id && this.countId == docPageCountRec.countId && Intrinsics.areEqual(this.cls, docPageCountRec.cls) && Float.compare(this.score, docPageCountRec.score) == 0 && Float.compare(this.confidence, docPageCountRec.confidence) == 0 && this.imgWidth == docPageCountRec.imgWidth && this.imgHeight == docPageCountRec.imgHeight && Float.compare(this.left, docPageCountRec.left) == 0 && Float.compare(this.top, docPageCountRec.top) == 0 && Float.compare(this.right, docPageCountRec.right) == 0 && Float.compare(this.bottom, docPageCountRec.bottom) == 0 && this.byUser == docPageCountRec.byUser;
    }

    @Override
    public final int hashCode() {
        // The twelve fields are folded in declaration order, and the running value is multiplied
        // by 31 before each next field is added. byUser adds 1 or 0. cls is dereferenced here, so
        // it must be non-null for hashing.
        return ((((((((((((((((((((Long.hashCode(this.id) * 31 + Long.hashCode(this.countId)) * 31) + this.cls.hashCode()) * 31) + Float.hashCode(this.score)) * 31) + Float.hashCode(this.confidence)) * 31) + Integer.hashCode(this.imgWidth)) * 31) + Integer.hashCode(this.imgHeight)) * 31) + Float.hashCode(this.left)) * 31) + Float.hashCode(this.top)) * 31) + Float.hashCode(this.right)) * 31) + Float.hashCode(this.bottom)) * 31) + (this.byUser ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The fields are copied into locals and appended as name=value pairs in declaration order.
        // Floats print in Java's default float form, for example 0.5.
        final long id = this.id;
        final long countId = this.countId;
        final String cls = this.cls;
        final float score = this.score;
        final float confidence = this.confidence;
        final int imgWidth = this.imgWidth;
        final int imgHeight = this.imgHeight;
        final float left = this.left;
        final float top = this.top;
        final float right = this.right;
        final float bottom = this.bottom;
        final boolean byUser = this.byUser;
        final StringBuilder sb = new StringBuilder("DocPageCountRec(id=");
        sb.append(id);
        sb.append(", countId=");
        sb.append(countId);
        sb.append(", cls=");
        sb.append(cls);
        sb.append(", score=");
        sb.append(score);
        sb.append(", confidence=");
        sb.append(confidence);
        sb.append(", imgWidth=");
        sb.append(imgWidth);
        sb.append(", imgHeight=");
        sb.append(imgHeight);
        sb.append(", left=");
        sb.append(left);
        sb.append(", top=");
        sb.append(top);
        sb.append(", right=");
        sb.append(right);
        sb.append(", bottom=");
        sb.append(bottom);
        sb.append(", byUser=");
        sb.append(byUser);
        sb.append(")");
        return sb.toString();
    }
}
