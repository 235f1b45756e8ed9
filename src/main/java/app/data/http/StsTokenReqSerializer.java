/*
 * Encodes and decodes LicenseRequest as the four-element structure app.data.http.StsTokenReq,
 * holding product, sk, time and sign. Decoding collects elements into locals along with a presence
 * mask and hands both to LicenseRequest's mask constructor. Encoding skips any property equal to
 * the value it is compared with. product is compared to xdan, sk to the cached config, and time to
 * the current second. sign is compared to a signature rebuilt from product, sk and time.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;

public final class StsTokenReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final StsTokenReqSerializer INSTANCE = new StsTokenReqSerializer();
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        // All four elements are optional. Their order defines the indexes and the mask bits 0x1,
        // 0x2, 0x4 and 0x8.
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor element = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.StsTokenReq", INSTANCE, 4);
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
        // Index 2 (time) uses the long serializer; the rest are strings.
        return new kotlinx.serialization.KSerializer[]{a, a, kotlinx.serialization.internal.LongSerializer.INSTANCE, a};
    }

    @Override
    public final Object deserialize(final kotlinx.serialization.encoding.Decoder decoder) {
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = StsTokenReqSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeDecoder c = decoder.beginStructure(descriptor);
        c.decodeSequentially();
        long long1 = 0L;
        int n = 0;
        int n2 = 1;
        String s2;
        String s3;
        String s4 = s3 = (s2 = null);
        // Reads until index -1. Elements may come in any order, and any other unknown index throws
        // UnknownFieldException.
        while (n2 != 0) {
            final int r = c.decodeElementIndex(descriptor);
            if (r == -1) {
                n2 = 0;
            }
            else if (r == 0) {
                s4 = c.decodeStringElement(descriptor, 0);
                n |= 0x1;
            }
            else if (r == 1) {
                s2 = c.decodeStringElement(descriptor, 1);
                n |= 0x2;
            }
            else if (r == 2) {
                long1 = c.decodeLongElement(descriptor, 2);
                n |= 0x4;
            }
            else {
                if (r != 3) {
                    throw new kotlinx.serialization.UnknownFieldException(r);
                }
                s3 = c.decodeStringElement(descriptor, 3);
                n |= 0x8;
            }
        }
        c.endStructure(descriptor);
        // The constructor takes mask, time, product, sk, sign, which differs from the descriptor
        // order. Absent elements leave time at 0 and the strings null.
        return new LicenseRequest(n, long1, s4, s2, s3);
    }

    // Properties still at their default values are written only when the format asks for defaults.
    @Override
    public final void serialize(final kotlinx.serialization.encoding.Encoder encoder, final Object o) {
        final LicenseRequest licenseRequest = (LicenseRequest) o;
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = StsTokenReqSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeEncoder a = encoder.beginStructure(descriptor);
        int n = 1;
        final int n3 = 0;
        final String product = licenseRequest.product;
        // product is written unless it equals xdan and the format does not ask for defaults.
        if (a.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(product, "xdan")) {
            a.encodeStringElement(descriptor, 0, product);
        }
        int n4 = n3;
        // sk is compared with HttpCacheProvider.DEFAULT.config.sk as it stands at encode time. If
        // the config changed after the request was built, sk is written.
        if (a.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(licenseRequest.sk, HttpCacheProvider.DEFAULT.config.sk)) {
            n4 = 1;
        }
        if (n4 != 0) {
            a.encodeStringElement(descriptor, 1, licenseRequest.sk);
        }
        int n5;
        // time is compared with the clock at encode time. A request with time 1000 encoded during
        // second 1000 omits time, while encoding at second 1001 writes it.
        if (!a.shouldEncodeElementDefault(descriptor, 2) && licenseRequest.time == CommonUtils.currentTimeSeconds()) {
            n5 = 0;
        }
        else {
            n5 = 1;
        }
        if (n5 != 0) {
            a.encodeLongElement(descriptor, 2, licenseRequest.time);
        }
        if (a.shouldEncodeElementDefault(descriptor, 3)) {
            n = 1;
        }
        else {
            // The signature is rebuilt from the three values the request holds. sign is written
            // only when it differs from that rebuild or the format asks for defaults.
            final kotlin.Pair[] array = {new kotlin.Pair("product", product), new kotlin.Pair("sk", licenseRequest.sk), new kotlin.Pair("time", Long.valueOf(licenseRequest.time))};
            final String sign = licenseRequest.sign;
            int o2;
            if (Intrinsics.areEqual(sign, CommonUtils.buildSignature(array))) {
                o2 = 0;
            }
            else {
                o2 = 1;
            }
            n = 0;
            if (o2 != 0) {
                n = 1;
            }
        }
        if (n != 0) {
            a.encodeStringElement(descriptor, 3, licenseRequest.sign);
        }
        a.endStructure(descriptor);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }
}
