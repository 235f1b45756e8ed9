package app.data.http;

import app.cache2.AppContext;
import app.util5.CommonUtils;

public final class ReportOcrCountReqSerializer implements ba.a0_2 {
    public static final ReportOcrCountReqSerializer INSTANCE;
    public static final ba.x0_2 descriptor;

    static {
        ReportOcrCountReqSerializer reportOcrCountReqSerializer = new ReportOcrCountReqSerializer();
        INSTANCE = reportOcrCountReqSerializer;
        // Six elements. Only "count" is registered with false, and c writes it without any default
        // check.
        ba.x0_2 desc = new ba.x0_2("app.data.http.ReportOcrCountReq", reportOcrCountReqSerializer, 6);
        desc.k("count", false);
        desc.k("product", true);
        desc.k("version", true);
        desc.k("sk", true);
        desc.k("time", true);
        desc.k("sign", true);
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
        // than 0–5 throws y9.l_2.
        while (reading) {
            int index = input.r(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                count = input.F(desc, 0);
                mask |= 1;
            } else if (index == 1) {
                product = input.l(desc, 1);
                mask |= 2;
            } else if (index == 2) {
                version = input.l(desc, 2);
                mask |= 4;
            } else if (index == 3) {
                sk = input.l(desc, 3);
                mask |= 8;
            } else if (index == 4) {
                time = input.h(desc, 4);
                mask |= 16;
            } else if (index != 5) {
                throw new y9.l_2(index);
            } else {
                sign = input.l(desc, 5);
                mask |= 32;
            }
        }
        input.c(desc);
        return new ScanCountReq(mask, count, product, version, sk, time, sign);
    }

    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        ScanCountReq scanCountReq = (ScanCountReq) obj;
        m3.a_2.x(encoder, "encoder");
        m3.a_2.x(scanCountReq, "value");
        ba.x0_2 desc = descriptor;
        aa.b output = encoder.a(desc);
        output.A(0, scanCountReq.count, desc);
        if (output.j(desc) || !m3.a_2.o(scanCountReq.product, "xdscanner")) {
            output.E(1, scanCountReq.product, desc);
        }
        boolean writeVersion = output.j(desc);
        if (!writeVersion) {
            // makes sure Cache2 is initialised before the default is computed
            ca.r_2 json = Cache2.json;
            // Default version is versionName + "." + versionCode, e.g. "3.4" and 12 give "3.4.12".
            // It is computed each time c runs, so it can differ between encodes.
            writeVersion = !m3.a_2.o(scanCountReq.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        }
        if (writeVersion) {
            output.E(2, scanCountReq.version, desc);
        }
        // The default for sk is Cache2.session.state.sk as it stands at encode time.
        if (output.j(desc) || !m3.a_2.o(scanCountReq.sk, Cache2.session.state.sk)) {
            output.E(3, scanCountReq.sk, desc);
        }
        boolean writeTime = output.j(desc);
        if (!writeTime) {
            ca.r_2 json = Cache2.json;
            // time is skipped only when it equals CommonUtils.currentTimeSeconds() at encode time,
            // so the same object may encode differently a second later.
            writeTime = scanCountReq.time != CommonUtils.currentTimeSeconds();
        }
        if (writeTime) {
            output.w(desc, 4, scanCountReq.time);
        }
        boolean writeSign = output.j(desc);
        if (!writeSign) {
            ca.r_2 json = Cache2.json;
            // The default sign is buildSignature over the other five fields in descriptor order.
            // Changing any of them changes what sign is compared against.
            t8.h_2[] pairs = new t8.h_2[]{
                    new t8.h_2("count", Integer.valueOf(scanCountReq.count)),
                    new t8.h_2("product", scanCountReq.product),
                    new t8.h_2("version", scanCountReq.version),
                    new t8.h_2("sk", scanCountReq.sk),
                    new t8.h_2("time", Long.valueOf(scanCountReq.time))};
            writeSign = !m3.a_2.o(scanCountReq.sign, CommonUtils.buildSignature(pairs));
        }
        if (writeSign) {
            output.E(5, scanCountReq.sign, desc);
        }
        output.c(desc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final y9.b[] e() {
        ba.i1_2 stringSerializer = ba.i1_2.a;
        // Index 4 uses ba.n0_2.a to match the long read in b. Every element except count and time
        // is a string.
        return new y9.b[]{ba.f0_2.a, stringSerializer, stringSerializer, stringSerializer, ba.n0_2.a, stringSerializer};
    }
}
