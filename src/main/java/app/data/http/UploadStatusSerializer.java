/*
 * Reads and writes UploadStatus objects with kotlinx.serialization through one shared INSTANCE and
 * a descriptor of three optional elements: expire, status and url. Decoding reads two ints and a
 * nullable string, records each in a bit mask, and passes mask and values to the UploadStatus
 * constructor. Encoding skips expire and status when they are 0, and url when it is null, unless
 * the format asks for defaults. url is the only nullable element, which is why it goes through the
 * nullable serializable calls rather than the plain string ones.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
public final class UploadStatusSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final UploadStatusSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        UploadStatusSerializer uploadStatusSerializer = new UploadStatusSerializer();
        INSTANCE = uploadStatusSerializer;
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.UploadStatus", uploadStatusSerializer, 3);
        desc.addElement("expire", true);
        desc.addElement("status", true);
        desc.addElement("url", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Example: an input holding only status and url gives mask 2 | 4 = 6, and expire reaches the
     * constructor as 0 with its bit clear.
     */
    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
        input.decodeSequentially();
        boolean reading = true;
        String url = null;
        // bit n is set once element n has been read
        int mask = 0;
        int status = 0;
        int expire = 0;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                expire = input.decodeIntElement(desc, 0);
                mask |= 1;
            } else if (index == 1) {
                status = input.decodeIntElement(desc, 1);
                mask |= 2;
            } else if (index != 2) {
                throw new kotlinx.serialization.UnknownFieldException(index);
            } else {
                // url is the only element read through y with kotlinx.serialization.internal.StringSerializer.INSTANCE and the current url. Its
                // entry in e() is the one wrapped by m3.e.N.
                url = (String) input.decodeNullableSerializableElement(desc, 2, kotlinx.serialization.internal.StringSerializer.INSTANCE, url);
                mask |= 4;
            }
        }
        input.endStructure(desc);
        return new UploadStatus(mask, expire, status, url);
    }

    /**
     * Writes the three elements in index order. The ints are compared against 0 and url against
     * null, the same values deserialize starts its locals from.
     */
    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        UploadStatus uploadStatus = (UploadStatus) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(uploadStatus, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
        boolean writeExpire = output.shouldEncodeElementDefault(desc, 0);
        int expire = uploadStatus.expire;
        if (writeExpire || expire != 0) {
            output.encodeIntElement(desc, 0, expire);
        }
        boolean writeStatus = output.shouldEncodeElementDefault(desc, 1);
        int status = uploadStatus.status;
        if (writeStatus || status != 0) {
            output.encodeIntElement(desc, 1, status);
        }
        boolean writeUrl = output.shouldEncodeElementDefault(desc, 2);
        String url = uploadStatus.url;
        // A null url is written only when output.shouldEncodeElementDefault(desc, 2) is true.
        if (writeUrl || url != null) {
            output.encodeNullableSerializableElement(desc, 2, kotlinx.serialization.internal.StringSerializer.INSTANCE, url);
        }
        output.endStructure(desc);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    /**
     * The third entry wraps StringSerializer with getNullable, so the format sees url as a
     * nullable string while expire and status stay plain ints.
     */
    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.IntSerializer.INSTANCE, kotlinx.serialization.internal.IntSerializer.INSTANCE, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(kotlinx.serialization.internal.StringSerializer.INSTANCE)};
    }
}
