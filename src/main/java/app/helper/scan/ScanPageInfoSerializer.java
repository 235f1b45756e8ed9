/*
 * Reads and writes ScanPageInfo for kotlinx.serialization through a descriptor of nine elements,
 * all optional. deserialize pulls elements by index into locals and sets one bit per element seen
 * in flags0. It then hands the locals and flags0 to ScanPageInfo's deserialization constructor,
 * which fills in defaults for unset bits. serialize writes an element only when it differs from
 * that same default or the format asks for defaults, so a write and a read give back the same
 * page. Element indices here must match ScanPageInfo.serializers and the constructor's bits.
 */
package app.helper.scan;

import app.crop.model.CertType;
import app.crop.model.ImgFilter;
import app.crop.model.ScanType;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import app.widget.doodle.DoodleSteps;
import app.crop.model.CropAction;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * Generated serializer for {@link ScanPageInfo}.
 */
public final class ScanPageInfoSerializer implements GeneratedSerializer {

    public static final ScanPageInfoSerializer INSTANCE = new ScanPageInfoSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The serial name is the string formats see for this type. The addElement order below sets
        // indices 0 to 8 used by deserialize, serialize and childSerializers.
        PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("app.helper.scan.ScanPage.Info", INSTANCE, 9);
        // Every element is marked optional, so input with missing keys decodes instead of throwing
        // a missing-field error.
        d.addElement("scanType", true);
        d.addElement("certType", true);
        d.addElement("rotate", true);
        d.addElement("crop", true);
        d.addElement("filter", true);
        d.addElement("doodle", true);
        d.addElement("watermark", true);
        d.addElement("ocr", true);
        d.addElement("count", true);
        descriptor = d;
    }

    @Override
    public SerialDescriptor getDescriptor() { return descriptor; }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor d = descriptor;
        CompositeDecoder c = decoder.beginStructure(d);
        KSerializer[] ks = ScanPageInfo.serializers;
        // The return value is discarded; decoding always goes through the decodeElementIndex loop
        // below.
        c.decodeSequentially();
        boolean running = true;
        // Locals start at null or 0. A value already decoded is passed back to each decode call as
        // the previous value.
        ScanType scanType = null;
        CertType certType = null;
        float rotate = 0F;
        Object crop = null;
        ImgFilter filter = null;
        DoodleSteps doodle = null;
        Watermark watermark = null;
        Ocr ocr = null;
        CropOption count = null;
        int flags0 = 0;

        while (running) {
            // -1 ends the loop, 0 to 8 are the declared elements, and any other index reaches the
            // default branch and throws UnknownFieldException.
            int idx = c.decodeElementIndex(d);
            switch (idx) {
                case -1: // DECODE_DONE
                    running = false;
                    break;
                case 0:
                    // scanType is decoded as a ScanType wrapper; the constructor unwraps it to its
                    // int.
                    scanType = (ScanType) c.decodeSerializableElement(d, 0, ks[0], scanType);
                    flags0 |= 1;
                    break;
                case 1:
                    certType = (CertType) c.decodeNullableSerializableElement(d, 1, ks[1], certType);
                    flags0 |= 2;
                    break;
                case 2:
                    rotate = c.decodeFloatElement(d, 2);
                    flags0 |= 4;
                    break;
                case 3: {
                    // crop is held raw, so it is wrapped in CropAction to pass as the previous
                    // value and unwrapped again afterwards.
                    CropAction cld = (CropAction) c.decodeSerializableElement(
                            d, 3, ks[3], crop == null ? null : new CropAction(crop));
                    crop = cld == null ? null : cld.value;
                    flags0 |= 8;
                    break;
                }
                case 4:
                    filter = (ImgFilter) c.decodeNullableSerializableElement(d, 4, ks[4], filter);
                    flags0 |= 16;
                    break;
                case 5:
                    // Elements 5 to 8 use their serializers directly instead of the empty slots of
                    // ScanPageInfo.serializers.
                    doodle = (DoodleSteps) c.decodeNullableSerializableElement(d, 5, DoodleSteps.Companion.serializer(), doodle);
                    flags0 |= 32;
                    break;
                case 6:
                    watermark = (Watermark) c.decodeNullableSerializableElement(d, 6, app.helper.scan.WatermarkSerializer.INSTANCE, watermark);
                    flags0 |= 64;
                    break;
                case 7:
                    ocr = (Ocr) c.decodeNullableSerializableElement(d, 7, app.helper.scan.OcrSerializer.INSTANCE, ocr);
                    flags0 |= 128;
                    break;
                case 8:
                    count = (CropOption) c.decodeNullableSerializableElement(d, 8, app.helper.scan.CropOptionSerializer.INSTANCE, count);
                    flags0 |= 256;
                    break;
                default:
                    throw new UnknownFieldException(idx);
            }
        }
        c.endStructure(d);
        // flags0 tells the constructor which elements were present. For example, input holding
        // only rotate 90 gives flags0 = 4, so scanType becomes 0 and crop becomes
        // CropAction.DEFAULT_VALUE.
        return new ScanPageInfo(flags0, scanType, certType, rotate, crop, filter, doodle, watermark, ocr, count);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        ScanPageInfo v = (ScanPageInfo) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(v, "value");
        PluginGeneratedSerialDescriptor d = descriptor;
        CompositeEncoder c = encoder.beginStructure(d);
        KSerializer[] ks = ScanPageInfo.serializers;
        // Elements still at their default are written only when the format asks for defaults.
        if (c.shouldEncodeElementDefault(d, 0) || v.scanType != 0) {
            // The stored int is wrapped back into ScanType so it encodes the same way it decodes
            // at index 0.
            c.encodeSerializableElement(d, 0, ks[0], new ScanType(v.scanType));
        }
        if (c.shouldEncodeElementDefault(d, 1) || v.certType != null) {
            c.encodeNullableSerializableElement(d, 1, ks[1], v.certType);
        }
        // Float.compare(-0.0, 0.0) is not 0, so a rotate of -0.0 is written while 0.0 is left out.
        if (c.shouldEncodeElementDefault(d, 2) || Float.compare(v.rotate, 0F) != 0) {
            c.encodeFloatElement(d, 2, v.rotate);
        }
        // A crop equal to CropAction.DEFAULT_VALUE is left out, because decoding restores exactly
        // that value when crop is absent.
        if (c.shouldEncodeElementDefault(d, 3) || !Intrinsics.areEqual(v.crop, CropAction.DEFAULT_VALUE)) {
            c.encodeSerializableElement(d, 3, ks[3], new CropAction(v.crop));
        }
        if (c.shouldEncodeElementDefault(d, 4) || v.filter != null) {
            c.encodeNullableSerializableElement(d, 4, ks[4], v.filter);
        }
        if (c.shouldEncodeElementDefault(d, 5) || v.doodle != null) {
            c.encodeNullableSerializableElement(d, 5, DoodleSteps.Companion.serializer(), v.doodle);
        }
        if (c.shouldEncodeElementDefault(d, 6) || v.watermark != null) {
            c.encodeNullableSerializableElement(d, 6, app.helper.scan.WatermarkSerializer.INSTANCE, v.watermark);
        }
        if (c.shouldEncodeElementDefault(d, 7) || v.ocr != null) {
            c.encodeNullableSerializableElement(d, 7, app.helper.scan.OcrSerializer.INSTANCE, v.ocr);
        }
        if (c.shouldEncodeElementDefault(d, 8) || v.count != null) {
            c.encodeNullableSerializableElement(d, 8, app.helper.scan.CropOptionSerializer.INSTANCE, v.count);
        }
        c.endStructure(d);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public KSerializer[] childSerializers() {
        // Order must match the descriptor. Elements 1 and 4 to 8 go through
        // app.util3.CoroutineLauncher.nullable, the same elements deserialize reads with
        // decodeNullableSerializableElement, and rotate is a plain FloatSerializer.
        KSerializer[] ks = ScanPageInfo.serializers;
        return new KSerializer[]{
                ks[0],
                app.util3.CoroutineLauncher.nullable(ks[1]),
                FloatSerializer.INSTANCE,
                ks[3],
                app.util3.CoroutineLauncher.nullable(ks[4]),
                app.util3.CoroutineLauncher.nullable(DoodleSteps.Companion.serializer()),
                app.util3.CoroutineLauncher.nullable(app.helper.scan.WatermarkSerializer.INSTANCE),
                app.util3.CoroutineLauncher.nullable(app.helper.scan.OcrSerializer.INSTANCE),
                app.util3.CoroutineLauncher.nullable(app.helper.scan.CropOptionSerializer.INSTANCE)
        };
    }
}
