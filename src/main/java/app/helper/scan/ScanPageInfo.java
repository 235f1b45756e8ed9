/*
 * Per-page scan settings that are saved through kotlinx.serialization and turned into a chain of
 * Coil transformations for display. The nine persisted fields, from scanType to count, share one
 * element order with the serializers array, the bits of the deserialization constructor and
 * ScanPageInfoSerializer, so all four must change together. toOperations reads the fields and
 * builds the ordered operation list. Two Compose int states sit beside the fields and are not
 * serialized. The scan type is read and written through one of them, and the other is a version
 * counter that views observe.
 */
package app.helper.scan;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.StabilityInferred;

import app.crop.model.CertType;
import app.crop.model.ImgFilter;
import app.crop.model.ScanType;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;
import app.widget.doodle.DoodleSteps;
import app.crop.model.CropAction;

import coil.transform.Transformation;

import java.util.ArrayList;

/**
 * Serializable per-page scan settings.
 */
@StabilityInferred(parameters = 0)
@Serializable
public final class ScanPageInfo {

    public int scanType;
    public CertType certType;
    public float rotate;
    public Object crop;
    public ImgFilter filter;
    public DoodleSteps doodle;
    public Watermark watermark;
    public Ocr ocr;
    public CropOption count;

    /**
     * getScanType and setScanType work on this state, not on the scanType field; every constructor
     * starts it at 0, whatever scanType holds.
     */
    public final MutableIntState scanTypeState;

    /** Bumped when the page's image is edited elsewhere (the viewer's crop), so its views reload; not saved. */
    public final MutableIntState versionState = SnapshotIntStateKt.mutableIntStateOf(0);

    public static final ScanPageInfoCompanion Companion = new ScanPageInfoCompanion();

    /** Element serializers; null slots use the default one. */
    public static final KSerializer[] serializers = new KSerializer[]{
            new ModeSerializer(),
            new CertTypeSerializer(),
            null,
            new CropSerializer(),
            new OptionSerializer(),
            null,
            null,
            null,
            null,
    };

    public ScanPageInfo(int scanType, CertType certType, float rotate, Object crop, ImgFilter filter, DoodleSteps doodle, Watermark watermark, Ocr ocr, CropOption count) {
        // crop is the one field checked for null, and hashCode relies on this by calling
        // crop.hashCode without a guard.
        Intrinsics.checkNotNullParameter(crop, "crop");
        this.scanType = scanType;
        this.certType = certType;
        this.rotate = rotate;
        this.crop = crop;
        this.filter = filter;
        this.doodle = doodle;
        this.watermark = watermark;
        this.ocr = ocr;
        this.count = count;
        scanTypeState = SnapshotIntStateKt.mutableIntStateOf(0);
    }

    /**
     * Builds the image operations for a page: crop, filter, rotation, doodle and
     * watermark where set, preceded by a [ServiceLocator] step when any is present.
     */
    public static ArrayList<Transformation> toOperations(ScanPageInfo v) {
        // Operations are added in the order they apply: crop, filter, rotation, doodle, watermark.
        // For example, a page with rotate 90 and a watermark gives [ServiceLocator, RotateOp(90),
        // WatermarkOp].
        ArrayList<Transformation> ops = new ArrayList<>();
        ops.clear();
        // A crop equal to CropAction.DEFAULT_VALUE adds no step, and that is also the value a
        // missing crop decodes to.
        if (!Intrinsics.areEqual(v.crop, CropAction.DEFAULT_VALUE)) {
            ops.add(new CropOperation(v.crop));
        }
        ImgFilter filter = v.filter;
        if (filter != null) {
            ops.add(new ImgFilterOp(filter.value));
        }
        float rot = v.rotate;
        // The same truncating test as in RotateOp, so an angle such as 0.5 or 360 adds no rotation
        // step.
        if ((int) rot % 360 != 0) {
            ops.add(new RotateOp(rot));
        }
        DoodleSteps doodle = v.doodle;
        if (doodle != null) {
            ops.add(new ScaledDrawOp(doodle));
        }
        Watermark watermark = v.watermark;
        if (watermark != null) {
            ops.add(new WatermarkOp(watermark));
        }
        // With no edits the list stays empty, with no ServiceLocator either. Otherwise it is put
        // first, ahead of every edit.
        if (!ops.isEmpty()) {
            ops.add(0, new ServiceLocator());
        }
        return ops;
    }

    /** The image operations of this page (see the static form). */
    public ArrayList<Transformation> toOperations() {
        return toOperations(this);
    }

    public static KSerializer<ScanPageInfo> serializer() {
        return Companion.serializer();
    }

    public static ScanPageInfo decode(String message) {
        return ScanPageInfoCompanion.decode(message);
    }

    /** Reads the snapshot-backed int state. */
    public int getScanType() { return scanTypeState.getIntValue(); }

    /**
     * The same non-null rule as the main constructor, so hashCode can keep calling crop.hashCode.
     */
    public void setCrop(Object crop) {
        Intrinsics.checkNotNullParameter(crop, "<set-?>");
        this.crop = crop;
    }

    /** Writes the snapshot-backed int state. */
    public void setScanType(int value) { scanTypeState.setIntValue(value); }

    public int getVersion() { return versionState.getIntValue(); }

    public void setVersion(int value) { versionState.setIntValue(value); }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScanPageInfo)) return false;
        ScanPageInfo other = (ScanPageInfo) obj;
        if (scanType != other.scanType) return false;
        if (!Intrinsics.areEqual(certType, other.certType)) return false;
        // Float.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, in line with
        // Float.hashCode below. The two snapshot states take no part in equality.
        if (Float.compare(rotate, other.rotate) != 0) return false;
        if (!Intrinsics.areEqual(crop, other.crop)) return false;
        if (!Intrinsics.areEqual(filter, other.filter)) return false;
        if (!Intrinsics.areEqual(doodle, other.doodle)) return false;
        if (!Intrinsics.areEqual(watermark, other.watermark)) return false;
        if (!Intrinsics.areEqual(ocr, other.ocr)) return false;
        if (!Intrinsics.areEqual(count, other.count)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int h = Integer.hashCode(scanType);
        // certType and filter hash through their value ints, not their own hashCode.
        h = 31 * h + (certType == null ? 0 : Integer.hashCode(certType.value));
        h = 31 * h + Float.hashCode(rotate);
        h = 31 * h + crop.hashCode();
        h = 31 * h + (filter == null ? 0 : Integer.hashCode(filter.value));
        h = 31 * h + (doodle == null ? 0 : doodle.hashCode());
        h = 31 * h + (watermark == null ? 0 : watermark.hashCode());
        h = 31 * h + (ocr == null ? 0 : ocr.hashCode());
        h = 31 * h + (count == null ? 0 : count.hashCode());
        return h;
    }

    @Override
    public String toString() {
        // scanType is printed wrapped as ScanType(value=...), the way it is serialized.
        String st = "ScanType(value=" + scanType + ")";
        return "Info(scanType=" + st
                + ", certType=" + certType
                + ", rotate=" + rotate
                + ", crop=" + CropAction.format(crop)
                + ", filter=" + filter
                + ", doodle=" + doodle
                + ", watermark=" + watermark
                + ", ocr=" + ocr
                + ", count=" + count + ")";
    }

    /**
     * Deserialization constructor; each bit of {@code seen} marks a field that was
     * present in the input, absent fields take their defaults.
     */
    public ScanPageInfo(int seen, ScanType scanType, CertType certType, float rotate, Object crop, ImgFilter filter, DoodleSteps doodle, Watermark watermark, Ocr ocr, CropOption count) {
        // Bits follow the element order: 1 scanType, 2 certType, 4 rotate, 8 crop, 0x10 filter,
        // 0x20 doodle, 0x40 watermark, 0x80 ocr, 0x100 count. For example, seen = 0x5 keeps
        // scanType and rotate and gives every other field its default.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, ScanPageInfoSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.scanType = 0;
        } else {
            // scanType comes in as a ScanType wrapper and only its int value is stored.
            this.scanType = scanType.value;
        }
        if ((seen & 2) == 0) {
            this.certType = null;
        } else {
            this.certType = certType;
        }
        if ((seen & 4) == 0) {
            this.rotate = 0F;
        } else {
            this.rotate = rotate;
        }
        if ((seen & 8) == 0) {
            // A missing crop becomes CropAction.DEFAULT_VALUE, not null, so the non-null rule on
            // crop holds after decoding.
            this.crop = CropAction.DEFAULT_VALUE;
        } else {
            this.crop = crop;
        }
        if ((seen & 0x10) == 0) {
            this.filter = null;
        } else {
            this.filter = filter;
        }
        if ((seen & 0x20) == 0) {
            this.doodle = null;
        } else {
            this.doodle = doodle;
        }
        if ((seen & 0x40) == 0) {
            this.watermark = null;
        } else {
            this.watermark = watermark;
        }
        if ((seen & 0x80) == 0) {
            this.ocr = null;
        } else {
            this.ocr = ocr;
        }
        if ((seen & 0x100) == 0) {
            this.count = null;
        } else {
            this.count = count;
        }
        scanTypeState = SnapshotIntStateKt.mutableIntStateOf(0);
    }

    /** Defaults constructor; bits of {@code mask} select the default for rotate, crop, filter and doodle. */
    public ScanPageInfo(float rotate, Object crop, ImgFilter filter, DoodleSteps doodle, int mask) {
        // The mask bits are the same as the deserialization bits, with a set bit meaning use the
        // default. certType, watermark, ocr and count are always null and scanType is 0. For
        // example, mask 0x3C gives an all-default page.
        this(0, null, (mask & 4) != 0 ? 0F : rotate, (mask & 8) != 0 ? CropAction.DEFAULT_VALUE : crop,
                (mask & 0x10) != 0 ? null : filter, (mask & 0x20) != 0 ? null : doodle, null, null, null);
    }
}
