/*
 * Reads and writes ReportMeta objects with kotlinx.serialization through one shared INSTANCE and a
 * four-element descriptor. Decoding collects a long at index 0 and strings at indices 1 to 3,
 * notes each in a bit mask, and passes mask and values to the ReportMeta constructor. Encoding
 * always writes index 0. Each later element is written only when the format asks for defaults or
 * the value differs from a default computed at encode time: the app version string, the channel
 * from AppContext, and a constant product string.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.context.AppContext;

public final class GetPlanPayRecordsReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final GetPlanPayRecordsReqSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        GetPlanPayRecordsReqSerializer getPlanPayRecordsReqSerializer = new GetPlanPayRecordsReqSerializer();
        INSTANCE = getPlanPayRecordsReqSerializer;
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.GetPlanPayRecordsReq", getPlanPayRecordsReqSerializer, 4);
        // Only index 0 is declared required (false). With these serial names as keys, the plan_id
        // value is read into ReportMeta.time and the qd value into deviceId.
        desc.addElement("plan_id", false);
        desc.addElement("version", true);
        desc.addElement("qd", true);
        desc.addElement("product", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Builds a ReportMeta from whichever elements the decoder reports; the mask tells the
     * ReportMeta constructor which locals were actually read. Example: an input holding only
     * plan_id and product gives mask 1 | 8 = 9, with version and deviceId still null.
     */
    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
        input.decodeSequentially();
        boolean reading = true;
        String version = null;
        String deviceId = null;
        String product = null;
        long time = 0;
        // bit n is set once element n has been read
        int mask = 0;
        // Index -1 ends the loop. Indices 0 to 3 each set bit 1 << index. Anything else throws
        // kotlinx.serialization.UnknownFieldException.
        while (reading) {
            int index = input.decodeElementIndex(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                throw new kotlinx.serialization.UnknownFieldException(index);
                            }
                            product = input.decodeStringElement(desc, 3);
                            mask |= 8;
                        } else {
                            deviceId = input.decodeStringElement(desc, 2);
                            mask |= 4;
                        }
                    } else {
                        version = input.decodeStringElement(desc, 1);
                        mask |= 2;
                    }
                } else {
                    time = input.decodeLongElement(desc, 0);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        input.endStructure(desc);
        return new ReportMeta(mask, time, version, deviceId, product);
    }

    /**
     * Writes one ReportMeta. Index 0, the required element, is written unconditionally; indices 1
     * to 3 are written only when they differ from their defaults or the format wants defaults.
     */
    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        ReportMeta reportMeta = (ReportMeta) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(reportMeta, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeLongElement(desc, 0, reportMeta.time);
        // shouldEncodeElementDefault is asked first, so the AppContext lookups run only when the
        // format would otherwise skip default values.
        boolean writeVersion = output.shouldEncodeElementDefault(desc, 1);
        if (!writeVersion) {
            // makes sure Cache2 is initialised before the default is computed
            kotlinx.serialization.json.Json json = HttpCacheProvider.LOG;
            // The default is the version name and version code joined by a dot, e.g. name "x" and
            // code 7 give "x.7"; a version equal to that string is left out.
            writeVersion = !Intrinsics.areEqual(reportMeta.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        }
        if (writeVersion) {
            output.encodeStringElement(desc, 1, reportMeta.version);
        }
        boolean writeDeviceId = output.shouldEncodeElementDefault(desc, 2);
        if (!writeDeviceId) {
            kotlinx.serialization.json.Json json = HttpCacheProvider.LOG;
            // The channel is read at encode time, so if the channel changes between building the
            // object and encoding it, deviceId no longer matches and is written.
            writeDeviceId = !Intrinsics.areEqual(reportMeta.deviceId, app.context.AppContext.getChannel());
        }
        if (writeDeviceId) {
            output.encodeStringElement(desc, 2, reportMeta.deviceId);
        }
        // product is left out only when it equals the constant product string and the format skips
        // defaults.
        if (output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(reportMeta.product, "xdscanner")) {
            output.encodeStringElement(desc, 3, reportMeta.product);
        }
        output.endStructure(desc);
    }

    /**
     * ReportMeta has no type parameters, so the array is empty.
     */
    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.INSTANCE;
        // Index 0 uses kotlinx.serialization.internal.LongSerializer.INSTANCE to match the long read with h in b. The rest are strings.
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.LongSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer};
    }
}
