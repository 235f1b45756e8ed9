package app.helper.scan;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable watermark configuration: the text plus the parameters used to
 * tile it over an image.
 */
@Serializable
@StabilityInferred(parameters = 0)
public final class Watermark {

    /**
     * Shared companion instance; it gives static-style access for the class.
     */
    public static final SerializerHolder Companion = new SerializerHolder();

    /** Watermark text. */
    public final String text;

    /** Text size applied to the paint. */
    public final float textSize;

    /** Horizontal spacing between adjacent watermark tiles. */
    public final float spaceH;

    /** Vertical spacing between adjacent watermark tiles. */
    public final float spaceV;

    /** Canvas scale factor. Ignored when [relative] > 0. */
    public final float scale;

    /**
     * Reference image width. When positive, the canvas scale becomes the
     * image width divided by this value and [scale] is ignored.
     */
    public final float relative;

    /**
     * Layout fields take the same defaults as the deserialization constructor uses for absent
     * fields, so both paths build equal objects for the same text.
     */
    public Watermark(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.textSize = 12F;
        this.spaceH = 56F;
        this.spaceV = 32F;
        this.scale = 1F;
        // With relative 335, a 1005 px wide image is drawn at scale 3 (1005 / 335).
        this.relative = 335F;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Watermark)) return false;
        Watermark other = (Watermark) obj;
        if (!Intrinsics.areEqual(text, other.text)) return false;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Float.hashCode below.
        if (Float.compare(textSize, other.textSize) != 0) return false;
        if (Float.compare(spaceH, other.spaceH) != 0) return false;
        if (Float.compare(spaceV, other.spaceV) != 0) return false;
        if (Float.compare(scale, other.scale) != 0) return false;
        if (Float.compare(relative, other.relative) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields that equals compares. WatermarkOp builds its cache key from
        // this value.
        int result = text.hashCode();
        result = 31 * result + Float.hashCode(textSize);
        result = 31 * result + Float.hashCode(spaceH);
        result = 31 * result + Float.hashCode(spaceV);
        result = 31 * result + Float.hashCode(scale);
        result = 31 * result + Float.hashCode(relative);
        return result;
    }

    @Override
    public String toString() {
        return "Watermark(text=" + text
                + ", textSize=" + textSize
                + ", spaceH=" + spaceH
                + ", spaceV=" + spaceV
                + ", scale=" + scale
                + ", relative=" + relative
                + ")";
    }

    /**
     * Deserialization constructor; each bit of {@code seen} marks a field that was
     * present in the input, absent optional fields take their defaults.
     */
    public Watermark(int seen, String text, float textSize, float spaceH, float spaceV, float scale, float relative) {
        // Bit 0 (text) is the only required element. Input without it fails with a missing-field
        // exception built from the serializer's descriptor.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, WatermarkSerializer.descriptor);
            throw null;
        }
        this.text = text;
        // Bits 1 to 5 map to textSize, spaceH, spaceV, scale and relative in declaration order.
        // For example, seen = 0b11 keeps text and textSize and defaults the other four.
        if ((seen & 2) == 0) {
            this.textSize = 12F;
        } else {
            this.textSize = textSize;
        }
        if ((seen & 4) == 0) {
            this.spaceH = 56F;
        } else {
            this.spaceH = spaceH;
        }
        if ((seen & 8) == 0) {
            this.spaceV = 32F;
        } else {
            this.spaceV = spaceV;
        }
        if ((seen & 0x10) == 0) {
            this.scale = 1F;
        } else {
            this.scale = scale;
        }
        if ((seen & 0x20) == 0) {
            this.relative = 335F;
        } else {
            this.relative = relative;
        }
    }
}
