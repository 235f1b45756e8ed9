package app.data.http;

/**
 * One optional boolean element, "purchased", at index 0.
 */
public final class PlanPayRecordsSerializer implements ba.a0_2 {

    public static final PlanPayRecordsSerializer INSTANCE;
    public static final ba.x0_2 descriptor;

    static {
        PlanPayRecordsSerializer serializer = new PlanPayRecordsSerializer();
        INSTANCE = serializer;
        ba.x0_2 desc = new ba.x0_2("app.data.http.PlanPayRecords", serializer, 1);
        desc.k("purchased", true);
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
        return new y9.b[]{ba.g_2.a};
    }

    @Override
    public final Object b(aa.c_2 decoder) {
        m3.a_2.x(decoder, "decoder");
        ba.x0_2 descriptor2 = descriptor;
        aa.a_2 beginStructure = decoder.a(descriptor2);
        beginStructure.q();
        int mask = 0;
        // A body without "purchased" decodes to false with mask 0.
        boolean purchased = false;
        boolean decodeMore = true;
        while (decodeMore) {
            int index = beginStructure.r(descriptor2);
            if (index == -1) {
                decodeMore = false;
            } else if (index == 0) {
                purchased = beginStructure.m(descriptor2, 0);
                mask |= 1;
            } else {
                // Any index other than -1 and 0 throws.
                throw new y9.l_2(index);
            }
        }
        beginStructure.c(descriptor2);
        return new PlanPayRecords(mask, purchased);
    }

    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        PlanPayRecords value = (PlanPayRecords) obj;
        m3.a_2.x(encoder, "encoder");
        m3.a_2.x(value, "value");
        ba.x0_2 descriptor2 = descriptor;
        aa.b beginStructure = encoder.a(descriptor2);
        boolean z2 = false;
        boolean purchased = value.purchased;
        // false is the default, so it is written only when true or when j(descriptor2) returns
        // true. Otherwise an encoded false leaves an empty structure.
        if (beginStructure.j(descriptor2) || purchased) {
            z2 = true;
        }
        if (z2) {
            beginStructure.n(descriptor2, 0, purchased);
        }
        beginStructure.c(descriptor2);
    }
}
