package app.data.http;

public final class StsTokenSerializer implements ba.a0_2 {

    public static final StsTokenSerializer INSTANCE;
    public static final ba.x0_2 descriptor;

    static {
        StsTokenSerializer serializer = new StsTokenSerializer();
        INSTANCE = serializer;
        // One element, "token", at index 0 and marked false. Decoding produces a StsTokenResp.
        ba.x0_2 desc = new ba.x0_2("app.data.http.StsToken", serializer, 1);
        desc.k("token", false);
        descriptor = desc;
    }

    @Override
    public final z9.g_2 a() {
        return descriptor;
    }

    @Override
    public final void d() {
    }

    @Override
    public final y9.b[] e() {
        return new y9.b[]{m3.e.N(StsTokenSerializer2.Instance)};
    }

    @Override
    public final Object b(aa.c_2 decoder) {
        m3.a_2.x(decoder, "decoder");
        ba.x0_2 descriptor2 = descriptor;
        aa.a_2 beginStructure = decoder.a(descriptor2);
        beginStructure.q();
        int mask = 0;
        boolean decodeMore = true;
        Token token = null;
        while (decodeMore) {
            int index = beginStructure.r(descriptor2);
            if (index == -1) {
                decodeMore = false;
            } else if (index == 0) {
                // The token read so far is passed into the call, so a second "token" entry is read
                // with the earlier value at hand.
                token = (Token) beginStructure.y(descriptor2, 0, StsTokenSerializer2.Instance, token);
                mask |= 1;
            } else {
                // Any index other than -1 and 0 throws.
                throw new y9.l_2(index);
            }
        }
        beginStructure.c(descriptor2);
        return new StsTokenResp(mask, token);
    }

    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        StsTokenResp value = (StsTokenResp) obj;
        m3.a_2.x(encoder, "encoder");
        m3.a_2.x(value, "value");
        ba.x0_2 descriptor2 = descriptor;
        aa.b beginStructure = encoder.a(descriptor2);
        // Index 0 is always written, with no default check.
        beginStructure.t(descriptor2, 0, StsTokenSerializer2.Instance, value.token);
        beginStructure.c(descriptor2);
    }
}
