package app.data.http;

/**
 * Serializer for UploadStatus. c skips expire and status when they are 0, and skips url when it is
 * null.
 */
public final class UploadStatusSerializer implements ba.a0_2 {
    public static final UploadStatusSerializer INSTANCE;
    public static final ba.x0_2 descriptor;

    static {
        UploadStatusSerializer uploadStatusSerializer = new UploadStatusSerializer();
        INSTANCE = uploadStatusSerializer;
        ba.x0_2 desc = new ba.x0_2("app.data.http.UploadStatus", uploadStatusSerializer, 3);
        desc.k("expire", true);
        desc.k("status", true);
        desc.k("url", true);
        descriptor = desc;
    }

    @Override
    public final z9.g_2 a() {
        return descriptor;
    }

    @Override
    public final Object b(aa.c_2 decoder) {
        m3.a_2.x(decoder, "decoder");
        ba.x0_2 desc = descriptor;
        aa.a_2 input = decoder.a(desc);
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
                throw new y9.l_2(index);
            } else {
                // url is the only element read through y with ba.i1_2.a and the current url. Its
                // entry in e() is the one wrapped by m3.e.N.
                url = (String) input.y(desc, 2, ba.i1_2.a, url);
                mask |= 4;
            }
        }
        input.c(desc);
        // For example, mask 6 means status and url were read but expire was not.
        return new UploadStatus(mask, expire, status, url);
    }

    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        UploadStatus uploadStatus = (UploadStatus) obj;
        m3.a_2.x(encoder, "encoder");
        m3.a_2.x(uploadStatus, "value");
        ba.x0_2 desc = descriptor;
        aa.b output = encoder.a(desc);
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
            output.t(desc, 2, ba.i1_2.a, url);
        }
        output.c(desc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final y9.b[] e() {
        return new y9.b[]{ba.f0_2.a, ba.f0_2.a, m3.e.N(ba.i1_2.a)};
    }
}
