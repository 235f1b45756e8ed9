/*
 * Converts ScannerInfo to and from a two-field structure using kotlinx.serialization. deserialize
 * reads whichever fields arrive into locals and keeps a presence bitmask, then passes the values
 * and the mask to ScannerInfo's mask constructor. serialize skips a field that equals its default
 * unless the format asks for defaults. The device_id default is read from AppContext at the moment
 * of encoding.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.context.AppContext;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Serializer for ScannerInfo, stored under the name "app.data.http.BindAnonymousReq".
 * It has two string fields: product at index 0 and device_id at index 1.
 */
public final class BindAnonymousReqSerializer implements GeneratedSerializer {
    /**
     * INSTANCE and descriptor are each assigned once, in the static block below. INSTANCE is
     * created first because the descriptor constructor needs the serializer.
     */
    public static final BindAnonymousReqSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        BindAnonymousReqSerializer bindAnonymousReqSerializer = new BindAnonymousReqSerializer();
        INSTANCE = bindAnonymousReqSerializer;
        // Passing true to addElement marks the element optional, so input that lacks product or
        // device_id still decodes.
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("app.data.http.BindAnonymousReq", bindAnonymousReqSerializer, 2);
        serialDesc.addElement("product", true);
        serialDesc.addElement("device_id", true);
        descriptor = serialDesc;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // The return value is not used, so decoding always goes through the index loop below.
        input.decodeSequentially();
        String product = null;
        String deviceId = null;
        boolean reading = true;
        int seen = 0;
        while (reading) {
            // Index -1 ends the object. Fields may arrive in either order, and any index other
            // than 0 or 1 throws kotlinx.serialization.UnknownFieldException with that index.
            int index = input.decodeElementIndex(serialDesc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                product = input.decodeStringElement(serialDesc, 0);
                // Bits 1 and 2 record which fields were actually read. They are passed with the
                // values to the ScannerInfo constructor.
                seen |= 1;
            } else if (index != 1) {
                throw new kotlinx.serialization.UnknownFieldException(index);
            } else {
                deviceId = input.decodeStringElement(serialDesc, 1);
                seen |= 2;
            }
        }
        // endStructure must run after the loop ends at index -1, so the decoder can close the
        // object.
        input.endStructure(serialDesc);
        return new ScannerInfo(seen, product, deviceId);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ScannerInfo value = (ScannerInfo) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        boolean encodeDeviceId = true;
        // product is left out when it equals "xdscanner" and the format does not encode defaults.
        // For example, "xdscanner" is skipped and "other" is written.
        boolean encodeProduct = output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.product, "xdscanner");
        if (encodeProduct) {
            output.encodeStringElement(serialDesc, 0, value.product);
        }
        kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
        // The default is the current AppContext.getDeviceId(). A value matching the device id at
        // encode time is skipped, even if it was stored earlier.
        if (!output.shouldEncodeElementDefault(serialDesc, 1) && Intrinsics.areEqual(value.deviceId, AppContext.getDeviceId())) {
            encodeDeviceId = false;
        }
        if (encodeDeviceId) {
            output.encodeStringElement(serialDesc, 1, value.deviceId);
        }
        output.endStructure(serialDesc);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // One StringSerializer per element, in descriptor index order: product first, then
        // device_id.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new kotlinx.serialization.KSerializer[]{stringSerializer, stringSerializer};
    }
}
