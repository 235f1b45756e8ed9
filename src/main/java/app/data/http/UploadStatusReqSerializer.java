/*
 * Encodes and decodes UploadStatusRequest as the six-element structure
 * app.data.http.UploadStatusReq: fk, act, product, sk, time and sign. Decoding fills locals and a
 * presence mask for the request's mask constructor. Encoding always writes fk. It writes each
 * other property only when the format asks for defaults or the value differs from what it is
 * compared with. act is compared to ocr_tbp, product to xdscanner, sk to the cached config, time
 * to the current second, and sign to a signature rebuilt from the other five.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;

public final class UploadStatusReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final UploadStatusReqSerializer INSTANCE = new UploadStatusReqSerializer();
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor element = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.UploadStatusReq", INSTANCE, 6);
        // fk is the only element not marked optional; the other five may be missing from the
        // input.
        element.addElement("fk", false);
        element.addElement("act", true);
        element.addElement("product", true);
        element.addElement("sk", true);
        element.addElement("time", true);
        element.addElement("sign", true);
        descriptor = element;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        final kotlinx.serialization.internal.StringSerializer a = kotlinx.serialization.internal.StringSerializer.INSTANCE;
        // Index 4 (time) uses the long serializer and all others are strings, matching descriptor
        // order.
        return new kotlinx.serialization.KSerializer[]{a, a, a, a, kotlinx.serialization.internal.LongSerializer.INSTANCE, a};
    }

    @Override
    public final Object deserialize(final kotlinx.serialization.encoding.Decoder decoder) {
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = UploadStatusReqSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeDecoder c = decoder.beginStructure(descriptor);
        c.decodeSequentially();
        int n = 1;
        long long1 = 0L;
        int n2 = 0;
        String s2;
        String s3;
        String s4;
        String s5;
        String s6 = s5 = (s4 = (s3 = (s2 = null)));
        // Reads until -1, setting bit 1 shifted left by the index for each element found. Input
        // with only fk and time gives mask 0x1 | 0x10 = 17.
        while (n != 0) {
            final int r = c.decodeElementIndex(descriptor);
            switch (r) {
                default: {
                    throw new kotlinx.serialization.UnknownFieldException(r);
                }
                case 5: {
                    s6 = c.decodeStringElement(descriptor, 5);
                    n2 |= 0x20;
                    continue;
                }
                case 4: {
                    long1 = c.decodeLongElement(descriptor, 4);
                    n2 |= 0x10;
                    continue;
                }
                case 3: {
                    s5 = c.decodeStringElement(descriptor, 3);
                    n2 |= 0x8;
                    continue;
                }
                case 2: {
                    s4 = c.decodeStringElement(descriptor, 2);
                    n2 |= 0x4;
                    continue;
                }
                case 1: {
                    s3 = c.decodeStringElement(descriptor, 1);
                    n2 |= 0x2;
                    continue;
                }
                case 0: {
                    s2 = c.decodeStringElement(descriptor, 0);
                    n2 |= 0x1;
                    continue;
                }
                case -1: {
                    n = 0;
                    continue;
                }
            }
        }
        c.endStructure(descriptor);
        // After the mask, the arguments follow descriptor order. Absent elements leave time at 0
        // and the strings null.
        return new UploadStatusRequest(n2, s2, s3, s4, s5, long1, s6);
    }

    // Properties still at their default values are written only when the format asks for defaults.
    @Override
    public final void serialize(final kotlinx.serialization.encoding.Encoder encoder, final Object o) {
        final UploadStatusRequest uploadStatusRequest = (UploadStatusRequest) o;
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = UploadStatusReqSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeEncoder a = encoder.beginStructure(descriptor);
        final String fk = uploadStatusRequest.fk;
        // fk is written unconditionally because there is no value to compare it against.
        a.encodeStringElement(descriptor, 0, fk);
        final boolean j = a.shouldEncodeElementDefault(descriptor, 1);
        final String act = uploadStatusRequest.act;
        final int n = 0;
        final int n2 = 0;
        // act is written unless it equals ocr_tbp and the format does not ask for defaults.
        if (j || !Intrinsics.areEqual(act, "ocr_tbp")) {
            a.encodeStringElement(descriptor, 1, act);
        }
        final boolean j2 = a.shouldEncodeElementDefault(descriptor, 2);
        final String product = uploadStatusRequest.product;
        int n3 = n;
        // product is compared with xdscanner, the same value the request uses when none is given.
        if (j2 || !Intrinsics.areEqual(product, "xdscanner")) {
            n3 = 1;
        }
        if (n3 != 0) {
            a.encodeStringElement(descriptor, 2, product);
        }
        int n4 = n2;
        // The sk to compare against is read from HttpCacheProvider.DEFAULT at encode time. If the
        // config has changed since construction, an unchanged sk counts as different and is
        // written.
        if (a.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(uploadStatusRequest.sk, HttpCacheProvider.DEFAULT.config.sk)) {
            n4 = 1;
        }
        if (n4 != 0) {
            a.encodeStringElement(descriptor, 3, uploadStatusRequest.sk);
        }
        int n5;
        // time is compared with the clock at encode time. A time of 1000 is omitted if encoded
        // within second 1000 and written at second 1001.
        if (!a.shouldEncodeElementDefault(descriptor, 4) && uploadStatusRequest.time == CommonUtils.currentTimeSeconds()) {
            n5 = 0;
        }
        else {
            n5 = 1;
        }
        if (n5 != 0) {
            a.encodeLongElement(descriptor, 4, uploadStatusRequest.time);
        }
        int n7 = 1;
        if (!a.shouldEncodeElementDefault(descriptor, 5)) {
            // The pairs go in the order act, fk, product, sk, time. The stored sign is checked
            // against the signature rebuilt from them and is omitted only when it matches.
            final kotlin.Pair[] array = new kotlin.Pair[5];
            array[0] = new kotlin.Pair("act", act);
            array[1] = new kotlin.Pair("fk", fk);
            array[2] = new kotlin.Pair("product", product);
            array[3] = new kotlin.Pair("sk", uploadStatusRequest.sk);
            array[4] = new kotlin.Pair("time", Long.valueOf(uploadStatusRequest.time));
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
            a.encodeStringElement(descriptor, 5, uploadStatusRequest.sign);
        }
        a.endStructure(descriptor);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }
}
