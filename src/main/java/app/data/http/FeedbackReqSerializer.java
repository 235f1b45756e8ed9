package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;

/**
 * Reads and writes ContactContentReq under the name "app.data.http.FeedbackReq", with seven
 * elements.
 */
public final class FeedbackReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {

    public static final FeedbackReqSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        FeedbackReqSerializer serializer = new FeedbackReqSerializer();
        INSTANCE = serializer;
        // The order of these calls fixes the indices 0 to 6 that b() and c() use, so reordering
        // them breaks both. contact and content are marked false; the other five are marked true.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.FeedbackReq", serializer, 7);
        desc.k("contact", false);
        desc.k("content", false);
        desc.k("ext", true);
        desc.k("product", true);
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
    public final void d() {
    }

    @Override
    public final kotlinx.serialization.KSerializer[] e() {
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.a;
        // Follows the descriptor order. Only index 5, time, uses a different serializer, because
        // it is a long.
        return new kotlinx.serialization.KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, kotlinx.serialization.internal.LongSerializer.a, stringSerializer};
    }

    @Override
    public final Object b(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = FeedbackReqSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder beginStructure = decoder.a(descriptor);
        beginStructure.q();
        // Bit i is set when element i is read. A body holding only contact and time gives mask 1 |
        // 32 = 33, which the constructor receives.
        int mask = 0;
        String contact = null;
        String content = null;
        String ext = null;
        String product = null;
        String sk = null;
        String sign = null;
        long time = 0L;
        boolean decodeMore = true;
        while (decodeMore) {
            int index = beginStructure.r(descriptor);
            switch (index) {
                // -1 ends the structure. Any index other than 0 to 6 throws below.
                case -1:
                    decodeMore = false;
                    break;
                case 0:
                    contact = beginStructure.l(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    content = beginStructure.l(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    ext = beginStructure.l(descriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    product = beginStructure.l(descriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    sk = beginStructure.l(descriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    time = beginStructure.h(descriptor, 5);
                    mask |= 32;
                    break;
                case 6:
                    sign = beginStructure.l(descriptor, 6);
                    mask |= 64;
                    break;
                default:
                    throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        beginStructure.c(descriptor);
        return new ContactContentReq(mask, contact, content, ext, product, sk, time, sign);
    }

    @Override
    public final void c(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        ContactContentReq value = (ContactContentReq) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = FeedbackReqSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeEncoder beginStructure = encoder.a(descriptor);
        String contact = value.contact;
        // contact and content are always written, with no default check.
        beginStructure.E(0, contact, descriptor);
        String content = value.content;
        beginStructure.E(1, content, descriptor);

        String ext = value.ext;
        // ext, product and sk are written only when they differ from their default or when
        // j(descriptor) returns true.
        if (beginStructure.j(descriptor) || !Intrinsics.areEqual(ext, ContactContentRequestKt.getEXT.getValue())) {
            beginStructure.E(2, ext, descriptor);
        }
        String product = value.product;
        if (beginStructure.j(descriptor) || !Intrinsics.areEqual(product, "xdscanner")) {
            beginStructure.E(3, product, descriptor);
        }
        String sk = value.signKey;
        if (beginStructure.j(descriptor) || !Intrinsics.areEqual(sk, HttpCacheProvider.DEFAULT.config.name)) {
            beginStructure.E(4, sk, descriptor);
        }
        // time is left out only when it equals the current second at encode time. A value set even
        // one second earlier is written.
        boolean z = true;
        boolean z2 = beginStructure.j(descriptor);
        long time = value.timestamp;
        if (!z2) {
            // reading LOG makes sure HttpCacheProvider is initialised first
            ca.r_2 log = HttpCacheProvider.LOG;
            if (time == CommonUtils.currentTimeSeconds()) {
                z = false;
            }
        }
        if (z) {
            beginStructure.w(descriptor, 5, time);
        }
        boolean writeSign = true;
        boolean z3 = beginStructure.j(descriptor);
        String sign = value.signature;
        if (!z3) {
            ca.r_2 log = HttpCacheProvider.LOG;
            // The comparison value is built in the order contact, content, product, sk, ext, time,
            // which differs from the element order. sign is left out only when it matches that
            // value.
            writeSign = !Intrinsics.areEqual(sign, CommonUtils.sign(new t8.h_2[]{new t8.h_2("contact", contact), new t8.h_2("content", content), new t8.h_2("product", product), new t8.h_2("sk", sk), new t8.h_2("ext", ext), new t8.h_2("time", Long.valueOf(time))}));
        }
        if (writeSign) {
            beginStructure.E(6, sign, descriptor);
        }
        beginStructure.c(descriptor);
    }
}
