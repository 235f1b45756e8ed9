/*
 * Turns ProductInfo into and out of a structure of four strings named product, channel_id, version
 * and md5. Decoding records in a bit mask which fields arrived and passes the mask to the
 * ProductInfo mask constructor. Encoding leaves out each of the first three fields when it equals
 * its default, unless the format asks for defaults. The static block builds the descriptor that
 * both directions read.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import app.context.AppContext;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for ProductInfo. Only md5 is non-optional, and it is always written.
 */
public final class GetAdRuleReqSerializer implements GeneratedSerializer {
    /**
     * One shared instance; it keeps no per-call state.
     */
    public static final GetAdRuleReqSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        GetAdRuleReqSerializer getAdRuleReqSerializer = new GetAdRuleReqSerializer();
        INSTANCE = getAdRuleReqSerializer;
        // The element count of 4 must match the addElement calls below, and each boolean marks
        // whether that element is optional.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.ProductInfo", getAdRuleReqSerializer, 4);
        serialDescriptor.addElement("product", true);
        serialDescriptor.addElement("channel_id", true);
        serialDescriptor.addElement("version", true);
        serialDescriptor.addElement("md5", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // The loop below reads elements by index whatever decodeSequentially returns, so fields
        // may arrive in any order.
        input.decodeSequentially();
        boolean decoding = true;
        int i = 0;
        String product = null;
        String channelId = null;
        String version = null;
        String md5 = null;
        while (decoding) {
            // -1 signals that no elements remain.
            int index = input.decodeElementIndex(desc);
            if (index != -1) {
                if (index == 0) {
                    product = input.decodeStringElement(desc, 0);
                    // Bits 1, 2, 4 and 8 mark product, channel_id, version and md5, so input
                    // holding only md5 gives a mask of 8.
                    i |= 1;
                } else if (index == 1) {
                    channelId = input.decodeStringElement(desc, 1);
                    i |= 2;
                } else if (index == 2) {
                    version = input.decodeStringElement(desc, 2);
                    i |= 4;
                } else {
                    if (index != 3) {
                        // An index outside 0..3 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    md5 = input.decodeStringElement(desc, 3);
                    i |= 8;
                }
            } else {
                decoding = false;
            }
        }
        input.endStructure(desc);
        // The mask tells the ProductInfo constructor which of the four arguments were actually
        // read.
        return new ProductInfo(i, product, channelId, version, md5);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ProductInfo obj = (ProductInfo) value;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // product is written only when it differs from the fixed default or when defaults are
        // requested, so a stock value produces no key.
        if (output.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(obj.product, "xdscanner")) {
            output.encodeStringElement(desc, 0, obj.product);
        }
        boolean encodeChannelId = output.shouldEncodeElementDefault(desc, 1);
        if (!encodeChannelId) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // The default for channel_id is AppContext.getChannel(), read at encode time, so a
            // value equal to the current channel is omitted.
            encodeChannelId = !Intrinsics.areEqual(obj.deviceId, app.context.AppContext.getChannel());
        }
        if (encodeChannelId) {
            output.encodeStringElement(desc, 1, obj.deviceId);
        }
        boolean encodeVersion = output.shouldEncodeElementDefault(desc, 2);
        if (!encodeVersion) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // The default for version is the version name and code joined by a dot; name 2.1 with
            // code 30 gives 2.1.30, and an equal value is omitted.
            encodeVersion = !Intrinsics.areEqual(obj.appVersion, AppContext.getVersionName() + "." + AppContext.getVersionCode());
        }
        if (encodeVersion) {
            output.encodeStringElement(desc, 2, obj.appVersion);
        }
        output.encodeStringElement(desc, 3, obj.sk);
        output.endStructure(desc);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }
}
