/*
 * Reads and writes ScanCountReq objects through one shared INSTANCE and a six-element descriptor:
 * count, product, version, sk, time and sign. Decoding fills locals and a bit mask and hands both
 * to the ScanCountReq constructor. Encoding always writes count. Each other element is written
 * only when the format asks for defaults or the value differs from a default worked out at encode
 * time. Those defaults come from a constant, AppContext, HttpCacheProvider.DEFAULT.config, the
 * current time in seconds, or a signature over the other five values. Because they are recomputed
 * at each encode, one object can be written with different elements at different moments.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.context.AppContext;
import app.util5.CommonUtils;

public final class ReportOcrCountReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final ReportOcrCountReqSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        ReportOcrCountReqSerializer reportOcrCountReqSerializer = new ReportOcrCountReqSerializer();
        INSTANCE = reportOcrCountReqSerializer;
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.ReportOcrCountReq", reportOcrCountReqSerializer, 6);
        // Only count is marked required (false); the other five elements are optional and may be
        // absent from the encoded form.
        desc.addElement("count", false);
        desc.addElement("product", true);
        desc.addElement("version", true);
        desc.addElement("sk", true);
        desc.addElement("time", true);
        desc.addElement("sign", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Example: an input holding count, time and sign sets bits 1, 16 and 32, giving mask 49.
     * product, version and sk then reach the ScanCountReq constructor as null with their bits
     * clear.
     */
    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
        input.decodeSequentially();
        String product = null;
        String version = null;
        String sk = null;
        String sign = null;
        long time = 0;
        int count = 0;
        boolean reading = true;
        // bit n is set once element n has been read
        int mask = 0;
        // Index 4 is the only long element, read with h. -1 ends the loop, and any index other
        // than 0–5 throws kotlinx.serialization.UnknownFieldException.
        while (reading) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                count = input.decodeIntElement(desc, 0);
                mask |= 1;
            } else if (index == 1) {
                product = input.decodeStringElement(desc, 1);
                mask |= 2;
            } else if (index == 2) {
                version = input.decodeStringElement(desc, 2);
                mask |= 4;
            } else if (index == 3) {
                sk = input.decodeStringElement(desc, 3);
                mask |= 8;
            } else if (index == 4) {
                time = input.decodeLongElement(desc, 4);
                mask |= 16;
            } else if (index != 5) {
                throw new kotlinx.serialization.UnknownFieldException(index);
            } else {
                sign = input.decodeStringElement(desc, 5);
                mask |= 32;
            }
        }
        input.endStructure(desc);
        return new ScanCountReq(mask, count, product, version, sk, time, sign);
    }

    /**
     * Writes count unconditionally, then the optional elements in index order.
     * shouldEncodeElementDefault is checked first each time, so the default computations run only
     * when the format would skip defaults.
     */
    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        ScanCountReq scanCountReq = (ScanCountReq) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(scanCountReq, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeIntElement(desc, 0, scanCountReq.count);
        // product is written unless it equals the constant product string, the same literal
        // ProductInfo uses as its default.
        if (output.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(scanCountReq.product, "xdscanner")) {
            output.encodeStringElement(desc, 1, scanCountReq.product);
        }
        boolean writeVersion = output.shouldEncodeElementDefault(desc, 2);
        if (!writeVersion) {
            // makes sure Cache2 is initialised before the default is computed
            kotlinx.serialization.json.Json json = HttpCacheProvider.LOG;
            writeVersion = !Intrinsics.areEqual(scanCountReq.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        }
        if (writeVersion) {
            output.encodeStringElement(desc, 2, scanCountReq.version);
        }
        // The default for sk is HttpCacheProvider.DEFAULT.config.sk as it stands at encode time.
        if (output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(scanCountReq.sk, HttpCacheProvider.DEFAULT.config.sk)) {
            output.encodeStringElement(desc, 3, scanCountReq.sk);
        }
        boolean writeTime = output.shouldEncodeElementDefault(desc, 4);
        if (!writeTime) {
            kotlinx.serialization.json.Json json = HttpCacheProvider.LOG;
            // time is compared with CommonUtils.currentTimeSeconds() at encode time. A time taken
            // in an earlier second no longer matches and is written, while one equal to the
            // current second is left out.
            writeTime = scanCountReq.time != CommonUtils.currentTimeSeconds();
        }
        if (writeTime) {
            output.encodeLongElement(desc, 4, scanCountReq.time);
        }
        boolean writeSign = output.shouldEncodeElementDefault(desc, 5);
        if (!writeSign) {
            kotlinx.serialization.json.Json json = HttpCacheProvider.LOG;
            // The signature default is built from count, product, version, sk and time, in that
            // order, with count boxed as Integer and time as Long. sign is left out only when it
            // equals CommonUtils.buildSignature of these pairs, so changing any of the five after
            // sign was computed makes sign differ and be written.
            kotlin.Pair[] pairs = new kotlin.Pair[]{
                    new kotlin.Pair("count", Integer.valueOf(scanCountReq.count)),
                    new kotlin.Pair("product", scanCountReq.product),
                    new kotlin.Pair("version", scanCountReq.version),
                    new kotlin.Pair("sk", scanCountReq.sk),
                    new kotlin.Pair("time", Long.valueOf(scanCountReq.time))};
            writeSign = !Intrinsics.areEqual(scanCountReq.sign, CommonUtils.buildSignature(pairs));
        }
        if (writeSign) {
            output.encodeStringElement(desc, 5, scanCountReq.sign);
        }
        output.endStructure(desc);
    }

    /**
     * ScanCountReq has no type parameters, so the array is empty.
     */
    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.INSTANCE;
        // Index 4 uses kotlinx.serialization.internal.LongSerializer.INSTANCE to match the long read in b. Every element except count and time
        // is a string.
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.IntSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, kotlinx.serialization.internal.LongSerializer.INSTANCE, stringSerializer};
    }
}
