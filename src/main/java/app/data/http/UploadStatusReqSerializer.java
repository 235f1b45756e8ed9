package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;

public final class UploadStatusReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final UploadStatusReqSerializer INSTANCE = new UploadStatusReqSerializer();
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        // fk is the only required property. Indexes 0 to 5 must match the cases in b, the
        // positions in e and the indexes written in c.
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor element = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.UploadStatusReq", INSTANCE, 6);
        element.k("fk", false);
        element.k("act", true);
        element.k("product", true);
        element.k("sk", true);
        element.k("time", true);
        element.k("sign", true);
        descriptor = element;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor a() {
        return descriptor;
    }

    @Override
    public final kotlinx.serialization.KSerializer[] e() {
        final kotlinx.serialization.internal.StringSerializer a = kotlinx.serialization.internal.StringSerializer.a;
        return new kotlinx.serialization.KSerializer[]{a, a, a, a, kotlinx.serialization.internal.LongSerializer.a, a};
    }

    @Override
    public final Object b(final kotlinx.serialization.encoding.Decoder decoder) {
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = UploadStatusReqSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeDecoder c = decoder.a(descriptor);
        c.q();
        int n = 1;
        long long1 = 0L;
        int n2 = 0;
        String s2;
        String s3;
        String s4;
        String s5;
        String s6 = s5 = (s4 = (s3 = (s2 = null)));
        while (n != 0) {
            final int r = c.r(descriptor);
            switch (r) {
                default: {
                    // Any index other than -1 (end) or 0 to 5 aborts decoding.
                    throw new kotlinx.serialization.UnknownFieldException(r);
                }
                case 5: {
                    s6 = c.l(descriptor, 5);
                    // Each index sets bit 1 << index. For example, decoding only fk and time gives
                    // 0x1 | 0x10 = 0x11.
                    n2 |= 0x20;
                    continue;
                }
                case 4: {
                    long1 = c.h(descriptor, 4);
                    n2 |= 0x10;
                    continue;
                }
                case 3: {
                    s5 = c.l(descriptor, 3);
                    n2 |= 0x8;
                    continue;
                }
                case 2: {
                    s4 = c.l(descriptor, 2);
                    n2 |= 0x4;
                    continue;
                }
                case 1: {
                    s3 = c.l(descriptor, 1);
                    n2 |= 0x2;
                    continue;
                }
                case 0: {
                    s2 = c.l(descriptor, 0);
                    n2 |= 0x1;
                    continue;
                }
                case -1: {
                    n = 0;
                    continue;
                }
            }
        }
        c.c(descriptor);
        // Arguments go as mask, fk, act, product, sk, time, sign.
        return new UploadStatusRequest(n2, s2, s3, s4, s5, long1, s6);
    }

    // Properties still at their default values are written only when the format asks for defaults.
    @Override
    public final void c(final kotlinx.serialization.encoding.Encoder encoder, final Object o) {
        final UploadStatusRequest uploadStatusRequest = (UploadStatusRequest) o;
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = UploadStatusReqSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeEncoder a = encoder.a(descriptor);
        final String fk = uploadStatusRequest.fk;
        // fk has no default, so it is always written.
        a.E(0, fk, descriptor);
        final boolean j = a.j(descriptor);
        final String act = uploadStatusRequest.act;
        final int n = 0;
        final int n2 = 0;
        // act is left out when it equals "ocr_tbp", unless the format asks for defaults.
        if (j || !Intrinsics.areEqual(act, "ocr_tbp")) {
            a.E(1, act, descriptor);
        }
        final boolean j2 = a.j(descriptor);
        final String product = uploadStatusRequest.product;
        int n3 = n;
        if (j2 || !Intrinsics.areEqual(product, "xdscanner")) {
            n3 = 1;
        }
        if (n3 != 0) {
            a.E(2, product, descriptor);
        }
        int n4 = n2;
        if (a.j(descriptor) || !Intrinsics.areEqual(uploadStatusRequest.sk, HttpCacheProvider.session.keys.sk)) {
            n4 = 1;
        }
        if (n4 != 0) {
            a.E(3, uploadStatusRequest.sk, descriptor);
        }
        int n5;
        // time is skipped only when it matches the current second at encode time. A request built
        // one second earlier still writes it.
        if (!a.j(descriptor) && uploadStatusRequest.time == CommonUtils.currentTimeSeconds()) {
            n5 = 0;
        }
        else {
            n5 = 1;
        }
        if (n5 != 0) {
            a.w(descriptor, 4, uploadStatusRequest.time);
        }
        int n7 = 1;
        if (!a.j(descriptor)) {
            // The expected sign covers act, fk, product, sk and time. sign is written only when
            // the format asks for defaults or it differs from this value.
            final t8.h_2[] array = new t8.h_2[5];
            array[0] = new t8.h_2("act", act);
            array[1] = new t8.h_2("fk", fk);
            array[2] = new t8.h_2("product", product);
            array[3] = new t8.h_2("sk", uploadStatusRequest.sk);
            array[4] = new t8.h_2("time", Long.valueOf(uploadStatusRequest.time));
            final String sign = uploadStatusRequest.sign;
            int o2;
            if (Intrinsics.areEqual(sign, CommonUtils.buildSignature(array))) {
                o2 = 0;
            }
            else {
                o2 = 1;
            }
            n7 = 0;
            if (o2 != 0) {
                n7 = 1;
            }
        }
        if (n7 != 0) {
            a.E(5, uploadStatusRequest.sign, descriptor);
        }
        a.c(descriptor);
    }

    @Override
    public final void d() {}
}
