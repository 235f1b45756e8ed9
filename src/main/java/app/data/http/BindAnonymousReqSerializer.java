package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.context.AppContext;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor;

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
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        x0_2 serialDesc = descriptor;
        a_2 input = decoder.a(serialDesc);
        input.q();
        String product = null;
        String deviceId = null;
        boolean reading = true;
        int seen = 0;
        while (reading) {
            // Index -1 ends the object. Fields may arrive in either order, and any index other
            // than 0 or 1 throws kotlinx.serialization.UnknownFieldException with that index.
            int index = input.r(serialDesc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                product = input.l(serialDesc, 0);
                // Bits 1 and 2 record which fields were actually read. They are passed with the
                // values to the AnonymousMigrateRequest constructor.
                seen |= 1;
            } else if (index != 1) {
                throw new kotlinx.serialization.UnknownFieldException(index);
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
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        x0_2 serialDesc = descriptor;
        b output = encoder.a(serialDesc);
        boolean encodeDeviceId = true;
        // product is written unless defaults are skipped and it equals "xdscanner".
        boolean encodeProduct = output.j(serialDesc) || !Intrinsics.areEqual(value.product, "xdscanner");
        if (encodeProduct) {
            output.E(0, value.product, serialDesc);
        }
        ca.r_2 log = HttpCacheProvider.LOG;
        // device_id is left out only when defaults are skipped and it equals this device's current
        // id. DeviceProfile.writeSelf makes the same check.
        if (!output.j(serialDesc) && Intrinsics.areEqual(value.deviceId, AppContext.getDeviceId())) {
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
    public final kotlinx.serialization.KSerializer[] e() {
        i1_2 stringSerializer = i1_2.a;
        // Element serializers in index order, one string serializer for each field.
        return new kotlinx.serialization.KSerializer[]{stringSerializer, stringSerializer};
    }
}
