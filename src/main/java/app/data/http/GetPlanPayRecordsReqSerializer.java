package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.context.AppContext;

public final class GetPlanPayRecordsReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final GetPlanPayRecordsReqSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        GetPlanPayRecordsReqSerializer getPlanPayRecordsReqSerializer = new GetPlanPayRecordsReqSerializer();
        INSTANCE = getPlanPayRecordsReqSerializer;
        // "plan_id" at index 0 is the only element registered with false. c writes it
        // unconditionally, and b stores it as the long ReportMeta.time.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.GetPlanPayRecordsReq", getPlanPayRecordsReqSerializer, 4);
        desc.k("plan_id", false);
        desc.k("version", true);
        desc.k("qd", true);
        desc.k("product", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor a() {
        return descriptor;
    }

    @Override
    public final Object b(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.a(desc);
        input.q();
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
            int index = input.r(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                throw new kotlinx.serialization.UnknownFieldException(index);
                            }
                            product = input.l(desc, 3);
                            mask |= 8;
                        } else {
                            deviceId = input.l(desc, 2);
                            mask |= 4;
                        }
                    } else {
                        version = input.l(desc, 1);
                        mask |= 2;
                    }
                } else {
                    time = input.h(desc, 0);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        input.c(desc);
        return new ReportMeta(mask, time, version, deviceId, product);
    }

    @Override
    public final void c(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        ReportMeta reportMeta = (ReportMeta) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(reportMeta, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.a(desc);
        output.w(desc, 0, reportMeta.time);
        boolean writeVersion = output.j(desc);
        if (!writeVersion) {
            // makes sure Cache2 is initialised before the default is computed
            ca.r_2 json = Cache2.json;
            // Default version is versionName + "." + versionCode, e.g. "2.1" and 45 give "2.1.45".
            // It is recomputed at each encode.
            writeVersion = !Intrinsics.areEqual(reportMeta.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        }
        if (writeVersion) {
            output.E(1, reportMeta.version, desc);
        }
        boolean writeDeviceId = output.j(desc);
        if (!writeDeviceId) {
            ca.r_2 json = Cache2.json;
            // The "qd" element carries deviceId. It is skipped only when it equals k2_2.h0() at
            // encode time.
            writeDeviceId = !Intrinsics.areEqual(reportMeta.deviceId, com.xiaomi.push.service.k2_2.h0());
        }
        if (writeDeviceId) {
            output.E(2, reportMeta.deviceId, desc);
        }
        // product is skipped when it equals "xdscanner", the same default used elsewhere for
        // product.
        if (output.j(desc) || !Intrinsics.areEqual(reportMeta.product, "xdscanner")) {
            output.E(3, reportMeta.product, desc);
        }
        output.c(desc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final kotlinx.serialization.KSerializer[] e() {
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.a;
        // Index 0 uses kotlinx.serialization.internal.LongSerializer.a to match the long read with h in b. The rest are strings.
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.LongSerializer.a, stringSerializer, stringSerializer, stringSerializer};
    }
}
