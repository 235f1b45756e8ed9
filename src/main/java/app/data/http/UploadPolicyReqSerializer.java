/*
 * Encodes and decodes UploadPolicyReq as an eight-field structure keyed fn, size, act, ft,
 * product, sk, time and sign. Decoding collects whatever fields arrive and sets one mask bit per
 * field. The UploadPolicyReq mask constructor then fills the rest, including a fresh timestamp and
 * a recomputed signature. Encoding always writes fn and size, and omits each other field that
 * matches what that constructor would produce, unless the format asks for defaults.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;
import kotlin.Pair;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UploadPolicyReqSerializer implements GeneratedSerializer {
    public static final UploadPolicyReqSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        UploadPolicyReqSerializer uploadPolicyReqSerializer = new UploadPolicyReqSerializer();
        INSTANCE = uploadPolicyReqSerializer;
        // The count of 8 must match the addElement calls; only fn and size are marked required.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.UploadPolicyReq", uploadPolicyReqSerializer, 8);
        serialDescriptor.addElement("fn", false);
        serialDescriptor.addElement("size", false);
        serialDescriptor.addElement("act", true);
        serialDescriptor.addElement("ft", true);
        serialDescriptor.addElement("product", true);
        serialDescriptor.addElement("sk", true);
        serialDescriptor.addElement("time", true);
        serialDescriptor.addElement("sign", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order follows the element indexes: longs at 1 and 6, strings everywhere else.
        return new KSerializer[]{stringSerializer, LongSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, stringSerializer, LongSerializer.INSTANCE, stringSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        input.decodeSequentially();
        boolean decoding = true;
        int i = 0;
        // Absent longs are passed on as 0; the mask tells the constructor whether to use them or,
        // for the timestamp, take the current time.
        long fileSize = 0;
        long timestamp = 0;
        String fileName = null;
        String action = null;
        String fileType = null;
        String product = null;
        String secretKey = null;
        String signature = null;
        while (decoding) {
            int index = input.decodeElementIndex(desc);
            // -1 ends the loop, and each index 0..7 sets bit 1 shifted by that index. fn, size and
            // sign give 1|2|128 = 131, and any other index throws UnknownFieldException.
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    fileName = input.decodeStringElement(desc, 0);
                    i |= 1;
                    break;
                case 1:
                    fileSize = input.decodeLongElement(desc, 1);
                    i |= 2;
                    break;
                case 2:
                    action = input.decodeStringElement(desc, 2);
                    i |= 4;
                    break;
                case 3:
                    fileType = input.decodeStringElement(desc, 3);
                    i |= 8;
                    break;
                case 4:
                    product = input.decodeStringElement(desc, 4);
                    i |= 16;
                    break;
                case 5:
                    secretKey = input.decodeStringElement(desc, 5);
                    i |= 32;
                    break;
                case 6:
                    timestamp = input.decodeLongElement(desc, 6);
                    i |= 64;
                    break;
                case 7:
                    signature = input.decodeStringElement(desc, 7);
                    i |= 128;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // A mask lacking bit 1 or 2 makes the constructor throw a missing-field exception.
        return new UploadPolicyReq(i, fileName, fileSize, action, fileType, product, secretKey, timestamp, signature);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UploadPolicyReq obj = (UploadPolicyReq) value;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // fn and size are required on decode, so they are always written.
        output.encodeStringElement(desc, 0, obj.fileName);
        output.encodeLongElement(desc, 1, obj.fileSize);
        if (output.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(obj.action, "ocr_tbp")) {
            output.encodeStringElement(desc, 2, obj.action);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(obj.fileType, "jpeg")) {
            output.encodeStringElement(desc, 3, obj.fileType);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(obj.product, "xdscanner")) {
            output.encodeStringElement(desc, 4, obj.product);
        }
        // The secret key default is read from HttpCacheProvider at encode time, so a key equal to
        // the currently configured name is left out.
        if (output.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(obj.secretKey, HttpCacheProvider.DEFAULT.config.name)) {
            output.encodeStringElement(desc, 5, obj.secretKey);
        }
        boolean encodeTimestamp = output.shouldEncodeElementDefault(desc, 6);
        if (!encodeTimestamp) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // The timestamp counts as default only when it equals the current second. A request
            // made at second 1000 and encoded at 1000 drops time, while encoding at 1001 keeps it.
            encodeTimestamp = obj.timestamp != CommonUtils.currentTimeSeconds();
        }
        if (encodeTimestamp) {
            output.encodeLongElement(desc, 6, obj.timestamp);
        }
        boolean encodeSignature = output.shouldEncodeElementDefault(desc, 7);
        if (!encodeSignature) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // The signature is recomputed from the object's own fields, in the same key order the
            // constructor uses, and sign is written only when the stored value differs.
            encodeSignature = !Intrinsics.areEqual(obj.signature, CommonUtils.buildSignature(new Pair[]{new Pair("act", obj.action), new Pair("fn", obj.fileName), new Pair("ft", obj.fileType), new Pair("size", Long.valueOf(obj.fileSize)), new Pair("product", obj.product), new Pair("sk", obj.secretKey), new Pair("time", Long.valueOf(obj.timestamp))}));
        }
        if (encodeSignature) {
            output.encodeStringElement(desc, 7, obj.signature);
        }
        output.endStructure(desc);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }
}
