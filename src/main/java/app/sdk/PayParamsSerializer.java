/*
 * Converts PayParams to and from a structured format through the app.serial encoder and decoder
 * API. The static block creates the single INSTANCE and an eight-element descriptor. Element order
 * must match across the descriptor, childSerializers, the decode switch and the encode calls.
 * deserialize collects each field present into locals plus a presence mask and passes both to the
 * masked PayParams constructor. serialize writes each string unless it equals "" and the format
 * declines defaults.
 */
package app.sdk;

import app.serial.context.SerialDescriptor;
import app.serial.encoding.CompositeDecoder;
import app.serial.encoding.CompositeEncoder;
import app.serial.encoding.Decoder;
import app.serial.encoding.Encoder;
import app.serial.internal.GeneratedSerializer;
import app.serial.internal.PluginGeneratedSerialDescriptor;
import app.serial.internal.StringSerializer;
import app.serialization.KSerializer;
import app.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;

public final class PayParamsSerializer implements GeneratedSerializer {
    public static final app.sdk.PayParamsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        app.sdk.PayParamsSerializer payParamsSerializer = new app.sdk.PayParamsSerializer();
        INSTANCE = payParamsSerializer;
        // Serial name appx.thirdpart.PayParams with 8 elements, each marked optional, so any
        // subset of them may appear in the input.
        PluginGeneratedSerialDescriptor paramsDescriptor = new PluginGeneratedSerialDescriptor("appx.thirdpart.PayParams", payParamsSerializer, 8);
        paramsDescriptor.addElement(
                "url", true);
        paramsDescriptor.addElement(
                "appId", true);
        paramsDescriptor.addElement("nonceStr", true);
        // The key "package" is read into and written from the packageName property.
        paramsDescriptor.addElement("package", true);
        paramsDescriptor.addElement("partnerId", true);
        paramsDescriptor.addElement("prepayId", true);
        paramsDescriptor.addElement("sign", true);
        paramsDescriptor.addElement("timeStamp", true);
        descriptor = paramsDescriptor;
    }



    @Override
    public KSerializer[] childSerializers() {
        // All eight elements are plain strings, listed in descriptor order.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }


    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor2);
        composite.decodeSequentially();
        // Every local starts as null, and the mask passed to the PayParams constructor tells it
        // which locals were really decoded.
        int mask = 0;
        String url = null;
        String appId = null;
        String nonceStr = null;
        String packageName = null;
        String partnerId = null;
        String prepayId = null;
        String sign = null;
        String timeStamp = null;
        boolean reading = true;
        while (reading) {
            // Fields may come in any order, and each one sets bit 1<<index. Input holding only url
            // and sign yields mask 1|0x40 = 0x41. An index of -1 ends the loop, and any index
            // above 7 throws UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor2);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    url = composite.decodeStringElement(descriptor2, 0);
                    mask |= 1;
                    continue;
                case 1:
                    appId = composite.decodeStringElement(descriptor2, 1);
                    mask |= 2;
                    continue;
                case 2:
                    nonceStr = composite.decodeStringElement(descriptor2, 2);
                    mask |= 4;
                    continue;
                case 3:
                    packageName = composite.decodeStringElement(descriptor2, 3);
                    mask |= 8;
                    continue;
                case 4:
                    partnerId = composite.decodeStringElement(descriptor2, 4);
                    mask |= 0x10;
                    continue;
                case 5:
                    prepayId = composite.decodeStringElement(descriptor2, 5);
                    mask |= 0x20;
                    continue;
                case 6:
                    sign = composite.decodeStringElement(descriptor2, 6);
                    mask |= 0x40;
                    continue;
                case 7:
                    timeStamp = composite.decodeStringElement(descriptor2, 7);
                    mask |= 0x80;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor2);
        // Fields whose mask bit is 0 arrive here as null, and the PayParams constructor decides
        // what they become.
        return new PayParams(mask, url, appId, nonceStr, packageName, partnerId, prepayId, sign, timeStamp);
    }

    @Override
    public void serialize(Encoder encoder, Object ro) {
        // The value is cast before the null checks, so an object of another type fails with
        // ClassCastException first.
        PayParams payParams = (PayParams) ro;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(payParams, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor2);
        // Empty strings are the defaults and are skipped unless the format asks for them
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.url, "")) {
            // This encoder API takes the element index first, then the value, then the descriptor,
            // unlike the kotlinx calls used for OcrWord.
            output.encodeStringElement(0, payParams.url, descriptor2);
        }
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.appId, "")) {
            output.encodeStringElement(1, payParams.appId, descriptor2);
        }
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.nonceStr, "")) {
            output.encodeStringElement(2, payParams.nonceStr, descriptor2);
        }
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.packageName, "")) {
            output.encodeStringElement(3, payParams.packageName, descriptor2);
        }
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.partnerId, "")) {
            output.encodeStringElement(4, payParams.partnerId, descriptor2);
        }
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.prepayId, "")) {
            output.encodeStringElement(5, payParams.prepayId, descriptor2);
        }
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.sign, "")) {
            output.encodeStringElement(6, payParams.sign, descriptor2);
        }
        if (output.shouldEncodeElementDefault(descriptor2) || !Intrinsics.areEqual(payParams.timeStamp, "")) {
            output.encodeStringElement(7, payParams.timeStamp, descriptor2);
        }
        // Skipped fields do not appear in the output at all, so decoding them later sets no mask
        // bit.
        output.endStructure(descriptor2);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void prepare() {

    }
}
