/*
 * Immutable record of the processing values for one image, keyed by id: an optional Quad, an
 * optional filter type, a rotation, and an optional doodle path and watermark. Nullable fields are
 * compared with Intrinsics.areEqual and hash as 0 when null, so records with the same nulls are
 * equal and hash alike. rotate is compared with Float.compare.
 */
package app.data.dao;

import app.scan.Quad;
import kotlin.jvm.internal.Intrinsics;

public final class ImgProc {

    public final long id;

    public final Quad quad;

    public final Integer filterType;

    public final float rotate;

    public final String doodlePath;

    public final String watermark;

    /**
     * rotate is stored as given; no range or normalising of the angle is applied.
     */
    public ImgProc(final long id, final Quad quad, final Integer filterType, final float rotate, final String doodlePath, final String watermark) {
        super();
        this.id = id;
        this.quad = quad;
        this.filterType = filterType;
        this.rotate = rotate;
        this.doodlePath = doodlePath;
        this.watermark = watermark;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImgProc)) {
            return false;
        }
        final ImgProc other2 = (ImgProc)other;
        // Float.compare makes NaN equal to itself and 0.0f unequal to -0.0f, matching
        // Float.hashCode in hashCode.
        return this.id == other2.id && Intrinsics.areEqual(this.quad, other2.quad) && Intrinsics.areEqual(this.filterType, other2.filterType) && Float.compare(this.rotate, other2.rotate) == 0 && Intrinsics.areEqual(this.doodlePath, other2.doodlePath) && Intrinsics.areEqual(this.watermark, other2.watermark);
    }

    @Override
    public final int hashCode() {
        // This is a running hash. Each field's hash, or 0 for null, is added, and the sum is
        // multiplied by 31 before the next field. watermark, the last field, is added without that
        // multiply.
        final int n4 = Long.hashCode(this.id) * 31;
        final Quad quad = this.quad;
        final int n5 = (n4 + ((quad == null) ? 0 : quad.hashCode())) * 31;
        final Integer filterType = this.filterType;
        final int n6 = (n5 + ((filterType == null) ? 0 : filterType.hashCode())) * 31;
        final int n7 = ((n6 + Float.hashCode(this.rotate)) * 31);
        final String doodlePath = this.doodlePath;
        final int n8 = (n7 + ((doodlePath == null) ? 0 : doodlePath.hashCode())) * 31;
        final String watermark = this.watermark;
        return n8 + ((watermark != null) ? watermark.hashCode() : 0);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ImgProc(id=");
        sb.append(this.id);
        sb.append(", quad=");
        // A null quad, filterType, doodlePath or watermark prints as the text null.
        sb.append(this.quad);
        sb.append(", filterType=");
        sb.append(this.filterType);
        sb.append(", rotate=");
        sb.append(this.rotate);
        sb.append(", doodlePath=");
        sb.append(this.doodlePath);
        sb.append(", watermark=");
        return sb.append(this.watermark).append(")").toString();
    }
}
