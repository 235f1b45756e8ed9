/*
 * Converts a delete-account request to and from a kotlinx.serialization format with six string
 * elements, all of them optional. One INSTANCE and its descriptor are built once in the static
 * block, and both directions use them. deserialize reads elements in whatever order the decoder
 * reports them and records each one in a bitmask passed to the DeleteAccountReq constructor.
 * serialize writes an element only when the format asks for defaults or the value differs from the
 * value it is compared against; several of those values are read from AppContext at call time.
 */
package app.data.http;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import app.context.AppContext;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DeleteAccountReqSerializer implements GeneratedSerializer {
    /**
     * Shared singleton; the descriptor built below also holds a reference to it.
     */
    public static final DeleteAccountReqSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        DeleteAccountReqSerializer serializer = new DeleteAccountReqSerializer();
        INSTANCE = serializer;
        // Element indexes follow the addElement order below, from product at 0 to country_code at
        // 5. The true flag marks each element optional, so a payload missing any of them still
        // decodes.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.data.http.DeleteAccountReq", serializer, 6);
        builder.addElement("product", true);
        builder.addElement("os", true);
        builder.addElement("device_id", true);
        builder.addElement("version", true);
        builder.addElement("qd", true);
        builder.addElement("country_code", true);
        descriptor = builder;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder dec = decoder.beginStructure(desc);
        dec.decodeSequentially();
        String product = null;
        String os = null;
        String deviceId = null;
        String version = null;
        String qd = null;
        String countryCode = null;
        boolean cont = true;
        // Bit i is set when element i is read. For example, a payload holding only product and
        // version gives 0b1001 = 9.
        int seen = 0;

        while (cont) {
            int idx = dec.decodeElementIndex(desc);
            // -1 is the decoder's end-of-structure signal and stops the loop.
            if (idx == -1) {
                cont = false;
            } else if (idx == 0) {
                product = dec.decodeStringElement(desc, 0);
                seen |= 0b1;
            } else if (idx == 1) {
                os = dec.decodeStringElement(desc, 1);
                seen |= 0b10;
            } else if (idx == 2) {
                deviceId = dec.decodeStringElement(desc, 2);
                seen |= 0b100;
            } else if (idx == 3) {
                version = dec.decodeStringElement(desc, 3);
                seen |= 0b1000;
            } else if (idx == 4) {
                qd = dec.decodeStringElement(desc, 4);
                seen |= 0b10000;
            } else if (idx == 5) {
                countryCode = dec.decodeStringElement(desc, 5);
                seen |= 0b100000;
            } else {
                // Any index outside 0..5 is rejected rather than skipped.
                throw new UnknownFieldException(idx);
            }
        }
        dec.endStructure(desc);
        // Fields absent from the input are still null at this point; the mask is how the
        // constructor can tell which ones were actually read.
        return new DeleteAccountReq(seen, product, os, deviceId, version, qd, countryCode);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        DeleteAccountReq self = (DeleteAccountReq) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder enc = encoder.beginStructure(desc);
        // When the format does not encode defaults and product equals "xdscanner", the element is
        // left out of the output.
        if (enc.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(self.product, "xdscanner")) {
            enc.encodeStringElement(desc, 0, self.product);
        }
        if (enc.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(self.os, "android")) {
            enc.encodeStringElement(desc, 1, self.os);
        }
        // The comparison value is the current AppContext device id, read at serialize time rather
        // than at construction.
        if (enc.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(self.deviceId, AppContext.getDeviceId())) {
            enc.encodeStringElement(desc, 2, self.deviceId);
        }
        // The comparison value joins version name and version code with a dot; for example "2.1"
        // and 15 give "2.1.15".
        if (enc.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(self.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()))) {
            enc.encodeStringElement(desc, 3, self.version);
        }
        if (enc.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(self.qd, app.context.AppContext.getChannel())) {
            enc.encodeStringElement(desc, 4, self.qd);
        }
        if (enc.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(self.countryCode, "chn")) {
            // A countryCode of "chn" is omitted unless defaults are encoded.
            enc.encodeStringElement(desc, 5, self.countryCode);
        }
        enc.endStructure(desc);
    }

    public void patch() {
    }

    @Override
    public KSerializer[] childSerializers() {
        // One string serializer per element, in descriptor index order.
        return new KSerializer[]{
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE
        };
    }
}
