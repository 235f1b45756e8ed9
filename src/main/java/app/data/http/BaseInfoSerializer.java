package app.data.http;

public final class BaseInfoSerializer implements ba.a0_2 {
    public static final BaseInfoSerializer INSTANCE = new BaseInfoSerializer();
    public static final ba.x0_2 descriptor;

    static {
        // All six properties are optional strings. e returns six copies of the same serializer,
        // and the indexes here must match the cases in b.
        final ba.x0_2 element = new ba.x0_2("app.data.http.BaseInfo", INSTANCE, 6);
        element.k("product", true);
        element.k("os", true);
        element.k("device_id", true);
        element.k("version", true);
        element.k("qd", true);
        element.k("os_ver", true);
        descriptor = element;
    }

    @Override
    public final z9.g_2 a() {
        return descriptor;
    }

    @Override
    public final y9.b[] e() {
        final ba.i1_2 a = ba.i1_2.a;
        return new y9.b[]{a, a, a, a, a, a};
    }

    @Override
    public final Object b(final aa.c_2 obj) {
        final ba.x0_2 descriptor = BaseInfoSerializer.descriptor;
        final aa.a_2 c = obj.a(descriptor);
        c.q();
        int n = 0;
        String s = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String value = null;
        String value2 = null;
        int n3 = 1;
        while (n3 != 0) {
            final int r = c.r(descriptor);
            // Each index sets bit 1 << index in n. For example, product and os_ver give 0x1 | 0x20
            // = 0x21.
            switch (r) {
                default: {
                    // Any index other than -1 (end) or 0 to 5 aborts decoding.
                    throw new y9.l_2(r);
                }
                case 5: {
                    value2 = c.l(descriptor, 5);
                    n |= 0x20;
                    continue;
                }
                case 4: {
                    value = c.l(descriptor, 4);
                    n |= 0x10;
                    continue;
                }
                case 3: {
                    s4 = c.l(descriptor, 3);
                    n |= 0x8;
                    continue;
                }
                case 2: {
                    final String l = c.l(descriptor, 2);
                    n |= 0x4;
                    s = l;
                    continue;
                }
                case 1: {
                    final String l2 = c.l(descriptor, 1);
                    n |= 0x2;
                    s3 = l2;
                    continue;
                }
                case 0: {
                    final String l3 = c.l(descriptor, 0);
                    n |= 0x1;
                    s2 = l3;
                    continue;
                }
                case -1: {
                    n3 = 0;
                    continue;
                }
            }
        }
        c.c(descriptor);
        // Arguments go as mask, product, os, device_id, version, qd, os_ver. Here s2 holds index
        // 0, s3 holds index 1 and s holds index 2.
        return new DeviceProfile(n, s2, s3, s, s4, value, value2);
    }

    @Override
    public final void c(final aa.d_2 encoder, final Object o) {
        final DeviceProfile deviceProfile = (DeviceProfile) o;
        final ba.x0_2 descriptor = BaseInfoSerializer.descriptor;
        final aa.b a = encoder.a(descriptor);
        // The structure is opened before writeSelf and closed after it, so writeSelf must only
        // write elements.
        DeviceProfile.writeSelf(deviceProfile, a, descriptor);
        a.c(descriptor);
    }

    @Override
    public final void d() {}
}
