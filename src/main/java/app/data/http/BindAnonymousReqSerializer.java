package app.data.http;

import aa.a_2;
import aa.b;
import aa.c_2;
import aa.d_2;
import app.context.AppContext;
import ba.a0_2;
import ba.i1_2;
import ba.x0_2;
import app.serial.context.g_2;

/**
 * Serializer for AnonymousMigrateRequest, stored under the name "app.data.http.BindAnonymousReq".
 * It has two string fields: product at index 0 and device_id at index 1.
 */
public final class BindAnonymousReqSerializer implements a0_2 {
    public static final BindAnonymousReqSerializer INSTANCE;
    public static final x0_2 descriptor;

    static {
        BindAnonymousReqSerializer bindAnonymousReqSerializer = new BindAnonymousReqSerializer();
        INSTANCE = bindAnonymousReqSerializer;
        x0_2 serialDesc = new x0_2("app.data.http.BindAnonymousReq", bindAnonymousReqSerializer, 2);
        serialDesc.k("product", true);
        serialDesc.k("device_id", true);
        descriptor = serialDesc;
    }

    @Override
    public final g_2 a() {
        return descriptor;
    }

    @Override
    public final Object b(c_2 decoder) {
        m3.a_2.x(decoder, "decoder");
        x0_2 serialDesc = descriptor;
        a_2 input = decoder.a(serialDesc);
        input.q();
        String product = null;
        String deviceId = null;
        boolean reading = true;
        int seen = 0;
        while (reading) {
            // Index -1 ends the object. Fields may arrive in either order, and any index other
            // than 0 or 1 throws y9.l_2 with that index.
            int index = input.r(serialDesc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                product = input.l(serialDesc, 0);
                // Bits 1 and 2 record which fields were actually read. They are passed with the
                // values to the AnonymousMigrateRequest constructor.
                seen |= 1;
            } else if (index != 1) {
                throw new y9.l_2(index);
            } else {
                deviceId = input.l(serialDesc, 1);
                seen |= 2;
            }
        }
        input.c(serialDesc);
        return new AnonymousMigrateRequest(seen, product, deviceId);
    }

    @Override
    public final void c(d_2 encoder, Object obj) {
        AnonymousMigrateRequest value = (AnonymousMigrateRequest) obj;
        m3.a_2.x(encoder, "encoder");
        m3.a_2.x(value, "value");
        x0_2 serialDesc = descriptor;
        b output = encoder.a(serialDesc);
        boolean encodeDeviceId = true;
        // product is written unless defaults are skipped and it equals "xdscanner".
        boolean encodeProduct = output.j(serialDesc) || !m3.a_2.o(value.product, "xdscanner");
        if (encodeProduct) {
            output.E(0, value.product, serialDesc);
        }
        ca.r_2 log = HttpCacheProvider.LOG;
        // device_id is left out only when defaults are skipped and it equals this device's current
        // id. DeviceProfile.writeSelf makes the same check.
        if (!output.j(serialDesc) && m3.a_2.o(value.deviceId, AppContext.getDeviceId())) {
            encodeDeviceId = false;
        }
        if (encodeDeviceId) {
            output.E(1, value.deviceId, serialDesc);
        }
        output.c(serialDesc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final y9.b[] e() {
        i1_2 stringSerializer = i1_2.a;
        // Element serializers in index order, one string serializer for each field.
        return new y9.b[]{stringSerializer, stringSerializer};
    }
}
