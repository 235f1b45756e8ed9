/*
 * Converts ContactContentReq objects to and from serialized form under the descriptor name set in
 * the static block. Deserialization reads elements in any order, records each one it sees as a bit
 * in a mask, and passes the mask with the values to the ContactContentReq constructor.
 * Serialization always writes contact and content. It writes the other five only when the format
 * asks for defaults or when the value differs from a default computed at that moment.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;

public final class FeedbackReqSerializer implements kotlinx.serialization.internal.GeneratedSerializer {

    public static final FeedbackReqSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        FeedbackReqSerializer serializer = new FeedbackReqSerializer();
        INSTANCE = serializer;
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.FeedbackReq", serializer, 7);
        desc.addElement("contact", false);
        desc.addElement("content", false);
        desc.addElement("ext", true);
        desc.addElement("product", true);
        desc.addElement("sk", true);
        desc.addElement("time", true);
        desc.addElement("sign", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.INSTANCE;
        // There is one serializer per element index, so index 5 (time) uses the long serializer
        // and every other index uses the string serializer.
        return new kotlinx.serialization.KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, kotlinx.serialization.internal.LongSerializer.INSTANCE, stringSerializer};
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = FeedbackReqSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        beginStructure.decodeSequentially();
        int mask = 0;
        String contact = null;
        String content = null;
        String ext = null;
        String product = null;
        String sk = null;
        String sign = null;
        // Fields absent from the input stay null, or 0 for time, and the mask tells the
        // constructor which values were actually read.
        long time = 0L;
        boolean decodeMore = true;
        // decodeElementIndex returns -1 when the structure ends, and index k sets bit 1 << k. So
        // seeing contact, content and time gives mask 1 + 2 + 32 = 35. Any other index throws
        // UnknownFieldException.
        while (decodeMore) {
            int index = beginStructure.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    decodeMore = false;
                    break;
                case 0:
                    contact = beginStructure.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    content = beginStructure.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    ext = beginStructure.decodeStringElement(descriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    product = beginStructure.decodeStringElement(descriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    sk = beginStructure.decodeStringElement(descriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    time = beginStructure.decodeLongElement(descriptor, 5);
                    mask |= 32;
                    break;
                case 6:
                    sign = beginStructure.decodeStringElement(descriptor, 6);
                    mask |= 64;
                    break;
                default:
                    throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        // endStructure runs only after the loop has consumed every element, letting the decoder
        // close the structure.
        beginStructure.endStructure(descriptor);
        return new ContactContentReq(mask, contact, content, ext, product, sk, time, sign);
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // The cast expects a ContactContentReq; any other type throws ClassCastException.
        ContactContentReq value = (ContactContentReq) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = FeedbackReqSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        String contact = value.contact;
        beginStructure.encodeStringElement(descriptor, 0, contact);
        String content = value.content;
        beginStructure.encodeStringElement(descriptor, 1, content);

        String ext = value.ext;
        // ext is skipped only when it equals the versionName.versionCode string built here, unless
        // shouldEncodeElementDefault forces it out.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(ext, (app.context.AppContext.getVersionName() + "." + app.context.AppContext.getVersionCode()))) {
            beginStructure.encodeStringElement(descriptor, 2, ext);
        }
        String product = value.product;
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(product, "xdscanner")) {
            beginStructure.encodeStringElement(descriptor, 3, product);
        }
        String sk = value.signKey;
        // sk is compared against the name in HttpCacheProvider.DEFAULT.config and skipped when the
        // two are equal.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || !Intrinsics.areEqual(sk, HttpCacheProvider.DEFAULT.config.name)) {
            beginStructure.encodeStringElement(descriptor, 4, sk);
        }
        // z starts true, so time is written whenever defaults are forced. Otherwise time is
        // dropped only if it equals the current time in seconds at this call: a timestamp of 1000
        // with the clock at 1000 is omitted, while 999 is written.
        boolean z = true;
        boolean z2 = beginStructure.shouldEncodeElementDefault(descriptor, 5);
        long time = value.timestamp;
        if (!z2) {
            // reading LOG makes sure HttpCacheProvider is initialised first
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            if (time == CommonUtils.currentTimeSeconds()) {
                z = false;
            }
        }
        if (z) {
            beginStructure.encodeLongElement(descriptor, 5, time);
        }
        boolean writeSign = true;
        boolean z3 = beginStructure.shouldEncodeElementDefault(descriptor, 6);
        String sign = value.signature;
        if (!z3) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // When defaults are not forced, the signature is recomputed on each call from contact,
            // content, product, sk, ext and time. sign is written only when it differs from that
            // result.
            writeSign = !Intrinsics.areEqual(sign, CommonUtils.sign(new kotlin.Pair[]{new kotlin.Pair("contact", contact), new kotlin.Pair("content", content), new kotlin.Pair("product", product), new kotlin.Pair("sk", sk), new kotlin.Pair("ext", ext), new kotlin.Pair("time", Long.valueOf(time))}));
        }
        if (writeSign) {
            beginStructure.encodeStringElement(descriptor, 6, sign);
        }
        beginStructure.endStructure(descriptor);
    }
}
