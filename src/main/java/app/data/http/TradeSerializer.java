/*
 * Converts a trade record to and from a kotlinx.serialization format with an id, a url and a
 * nullable nested ext object, all optional. One INSTANCE owns the descriptor. deserialize reads
 * elements in any order, hands ext to TradeExtSerializer, and passes a bitmask of the elements it
 * read to the Trade constructor. Unless the format encodes defaults, serialize drops id and url
 * when they equal "" and drops ext when it is null.
 */
package app.data.http;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class TradeSerializer implements GeneratedSerializer {
    public static final TradeSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        TradeSerializer serializer = new TradeSerializer();
        INSTANCE = serializer;
        // Three elements with indexes id 0, url 1 and ext 2, each marked optional.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.data.http.Trade", serializer, 3);
        builder.addElement("id", true);
        builder.addElement("url", true);
        builder.addElement("ext", true);
        descriptor = builder;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder dec = decoder.beginStructure(desc);
        dec.decodeSequentially();
        String id = null;
        String url = null;
        // ext stays null unless element 2 appears, and that element may itself decode to an
        // explicit null.
        TradeExt ext = null;
        boolean cont = true;
        int seen = 0;

        while (cont) {
            int idx = dec.decodeElementIndex(desc);
            if (idx == -1) {
                cont = false;
            } else if (idx == 0) {
                id = dec.decodeStringElement(desc, 0);
                seen |= 0b1;
            } else if (idx == 1) {
                url = dec.decodeStringElement(desc, 1);
                seen |= 0b10;
            } else if (idx == 2) {
                // The current ext is passed as the previous value, which the decoder may use when
                // ext appears more than once.
                ext = (TradeExt) dec.decodeNullableSerializableElement(desc, 2, TradeExtSerializer.INSTANCE, ext);
                seen |= 0b100;
            } else {
                // Indexes above 2 are rejected.
                throw new UnknownFieldException(idx);
            }
        }
        dec.endStructure(desc);
        // For example, a payload with url and ext gives seen = 0b110 = 6.
        return new Trade(seen, id, url, ext);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Trade self = (Trade) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder enc = encoder.beginStructure(desc);
        if (enc.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(self.id, "")) {
            enc.encodeStringElement(desc, 0, self.id);
        }
        if (enc.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(self.url, "")) {
            enc.encodeStringElement(desc, 1, self.url);
        }
        if (enc.shouldEncodeElementDefault(desc, 2) || self.ext != null) {
            // Written through the nullable path, matching the nullable child serializer declared
            // below.
            enc.encodeNullableSerializableElement(desc, 2, TradeExtSerializer.INSTANCE, self.ext);
        }
        enc.endStructure(desc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Trade has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public KSerializer[] childSerializers() {
        // ext's serializer is wrapped with getNullable because the element may be null.
        return new KSerializer[]{
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(TradeExtSerializer.INSTANCE)
        };
    }
}
