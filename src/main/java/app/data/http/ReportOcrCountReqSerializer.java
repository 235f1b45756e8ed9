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
        // Six elements. Only "count" is registered with false, and c writes it without any default
        // check.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.ReportOcrCountReq", reportOcrCountReqSerializer, 6);
        desc.k("count", false);
        desc.k("product", true);
        desc.k("version", true);
        desc.k("sk", true);
        desc.k("time", true);
        desc.k("sign", true);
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
                throw new kotlinx.serialization.UnknownFieldException(index);
            } else {
                sign = input.l(desc, 5);
                mask |= 32;
            }
        }
        input.c(desc);
        return new ScanCountReq(mask, count, product, version, sk, time, sign);
    }

    @Override
    public final void c(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        ScanCountReq scanCountReq = (ScanCountReq) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(scanCountReq, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.a(desc);
        output.A(0, scanCountReq.count, desc);
        if (output.j(desc) || !Intrinsics.areEqual(scanCountReq.product, "xdscanner")) {
            output.E(1, scanCountReq.product, desc);
        }
        boolean writeVersion = output.j(desc);
        if (!writeVersion) {
            // makes sure Cache2 is initialised before the default is computed
            ca.r_2 json = Cache2.json;
            // Default version is versionName + "." + versionCode, e.g. "3.4" and 12 give "3.4.12".
            // It is computed each time c runs, so it can differ between encodes.
            writeVersion = !Intrinsics.areEqual(scanCountReq.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()));
        }
        if (writeVersion) {
            output.E(2, scanCountReq.version, desc);
        }
        // The default for sk is Cache2.session.state.sk as it stands at encode time.
        if (output.j(desc) || !Intrinsics.areEqual(scanCountReq.sk, Cache2.session.state.sk)) {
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
            writeSign = !Intrinsics.areEqual(scanCountReq.sign, CommonUtils.buildSignature(pairs));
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
    public final kotlinx.serialization.KSerializer[] e() {
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.a;
        // Index 4 uses kotlinx.serialization.internal.LongSerializer.a to match the long read in b. Every element except count and time
        // is a string.
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.IntSerializer.a, stringSerializer, stringSerializer, stringSerializer, kotlinx.serialization.internal.LongSerializer.a, stringSerializer};
    }
}
