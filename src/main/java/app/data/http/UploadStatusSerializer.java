package app.data.http;

import kotlin.jvm.internal.Intrinsics;
/**
 * Serializer for UploadStatus. c skips expire and status when they are 0, and skips url when it is
 * null.
 */
public final class UploadStatusSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final UploadStatusSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        UploadStatusSerializer uploadStatusSerializer = new UploadStatusSerializer();
        INSTANCE = uploadStatusSerializer;
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.UploadStatus", uploadStatusSerializer, 3);
        desc.k("expire", true);
        desc.k("status", true);
        desc.k("url", true);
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
        boolean reading = true;
        String url = null;
        // bit n is set once element n has been read
        int mask = 0;
        int status = 0;
        int expire = 0;
        while (reading) {
            int index = input.r(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                expire = input.F(desc, 0);
                mask |= 1;
            } else if (index == 1) {
                status = input.F(desc, 1);
                mask |= 2;
            } else if (index != 2) {
                throw new kotlinx.serialization.UnknownFieldException(index);
            } else {
                // url is the only element read through y with kotlinx.serialization.internal.StringSerializer.a and the current url. Its
                // entry in e() is the one wrapped by m3.e.N.
                url = (String) input.y(desc, 2, kotlinx.serialization.internal.StringSerializer.a, url);
                mask |= 4;
            }
        }
        input.c(desc);
        // For example, mask 6 means status and url were read but expire was not.
        return new UploadStatus(mask, expire, status, url);
    }

    @Override
    public final void c(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        UploadStatus uploadStatus = (UploadStatus) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(uploadStatus, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.a(desc);
        boolean writeExpire = output.j(desc);
        int expire = uploadStatus.expire;
        if (writeExpire || expire != 0) {
            output.A(0, expire, desc);
        }
        boolean writeStatus = output.j(desc);
        int status = uploadStatus.status;
        if (writeStatus || status != 0) {
            output.A(1, status, desc);
        }
        boolean writeUrl = output.j(desc);
        String url = uploadStatus.url;
        // A null url is written only when output.j(desc) is true.
        if (writeUrl || url != null) {
            output.t(desc, 2, kotlinx.serialization.internal.StringSerializer.a, url);
        }
        output.c(desc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final kotlinx.serialization.KSerializer[] e() {
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.IntSerializer.a, kotlinx.serialization.internal.IntSerializer.a, m3.e.N(kotlinx.serialization.internal.StringSerializer.a)};
    }
}
