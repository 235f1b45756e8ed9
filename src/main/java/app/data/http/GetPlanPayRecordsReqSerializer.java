package app.data.http;

import app.cache2.AppContext;

public final class GetPlanPayRecordsReqSerializer implements ba.a0_2 {
    public static final GetPlanPayRecordsReqSerializer INSTANCE;
    public static final ba.x0_2 descriptor;

    static {
        GetPlanPayRecordsReqSerializer getPlanPayRecordsReqSerializer = new GetPlanPayRecordsReqSerializer();
        INSTANCE = getPlanPayRecordsReqSerializer;
        // "plan_id" at index 0 is the only element registered with false. c writes it
        // unconditionally, and b stores it as the long ReportMeta.time.
        ba.x0_2 desc = new ba.x0_2("app.data.http.GetPlanPayRecordsReq", getPlanPayRecordsReqSerializer, 4);
        desc.k("plan_id", false);
        desc.k("version", true);
        desc.k("qd", true);
        desc.k("product", true);
        descriptor = desc;
    }

    @Override
    public final z9.g_2 a() {
        return descriptor;
    }

    @Override
    public final Object b(aa.c_2 decoder) {
        m3.a_2.x(decoder, "decoder");
        ba.x0_2 desc = descriptor;
        aa.a_2 input = decoder.a(desc);
        input.q();
        boolean reading = true;
        String version = null;
        String deviceId = null;
        String product = null;
        long time = 0;
        // bit n is set once element n has been read
        int mask = 0;
        // Index -1 ends the loop. Indices 0 to 3 each set bit 1 << index. Anything else throws
        // y9.l_2.
        while (reading) {
            int index = input.r(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                throw new y9.l_2(index);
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
    public final void c(aa.d_2 encoder, Object obj) {
        ReportMeta reportMeta = (ReportMeta) obj;
        m3.a_2.x(encoder, "encoder");
        m3.a_2.x(reportMeta, "value");
        ba.x0_2 desc = descriptor;
        aa.b output = encoder.a(desc);
        output.w(desc, 0, reportMeta.time);
        boolean writeVersion = output.j(desc);
        if (!writeVersion) {
            // makes sure Cache2 is initialised before the default is computed
            ca.r_2 json = Cache2.json;
            // Default version is versionName + "." + versionCode, e.g. "2.1" and 45 give "2.1.45".
            // It is recomputed at each encode.
            writeVersion = !m3.a_2.o(reportMeta.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        }
        if (writeVersion) {
            output.E(1, reportMeta.version, desc);
        }
        boolean writeDeviceId = output.j(desc);
        if (!writeDeviceId) {
            ca.r_2 json = Cache2.json;
            // The "qd" element carries deviceId. It is skipped only when it equals k2_2.h0() at
            // encode time.
            writeDeviceId = !m3.a_2.o(reportMeta.deviceId, com.xiaomi.push.service.k2_2.h0());
        }
        if (writeDeviceId) {
            output.E(2, reportMeta.deviceId, desc);
        }
        // product is skipped when it equals "xdscanner", the same default used elsewhere for
        // product.
        if (output.j(desc) || !m3.a_2.o(reportMeta.product, "xdscanner")) {
            output.E(3, reportMeta.product, desc);
        }
        output.c(desc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final y9.b[] e() {
        ba.i1_2 stringSerializer = ba.i1_2.a;
        // Index 0 uses ba.n0_2.a to match the long read with h in b. The rest are strings.
        return new y9.b[]{ba.n0_2.a, stringSerializer, stringSerializer, stringSerializer};
    }
}
