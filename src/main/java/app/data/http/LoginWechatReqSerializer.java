/*
 * Converts a login request to and from a kotlinx.serialization format with twelve elements; key
 * and code are required and the rest are optional. One INSTANCE owns the descriptor built in the
 * static block. deserialize collects each element and sets its bit in a mask, which it passes to
 * the LoginWechatReq constructor. serialize always writes key and code. It writes every other
 * element only when the format encodes defaults or the value differs from a comparison value
 * computed at call time from constants, AppContext, the clock, the SDK level, or a signature over
 * the other fields.
 */
package app.data.http;

import android.os.Build;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import app.util5.CommonUtils;
import app.context.AppContext;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.Pair;

public final class LoginWechatReqSerializer implements GeneratedSerializer {
    public static final LoginWechatReqSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LoginWechatReqSerializer serializer = new LoginWechatReqSerializer();
        INSTANCE = serializer;
        // The false flag makes key and code required; every element after them is optional.
        // Indexes follow the addElement order, from key at 0 to sign at 11.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.data.http.LoginWechatReq", serializer, 12);
        builder.addElement("key", false);
        builder.addElement("code", false);
        builder.addElement("ext", true);
        builder.addElement("sk", true);
        builder.addElement("time", true);
        builder.addElement("product", true);
        builder.addElement("os", true);
        builder.addElement("device_id", true);
        builder.addElement("version", true);
        builder.addElement("qd", true);
        builder.addElement("os_ver", true);
        builder.addElement("sign", true);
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
        String key = null;
        String code = null;
        String ext = null;
        String sk = null;
        // time is a primitive, so it starts at 0 rather than null until element 4 is read.
        long time = 0L;
        String product = null;
        String os = null;
        String deviceId = null;
        String version = null;
        String qd = null;
        String osVer = null;
        String sign = null;
        boolean cont = true;
        // Bit i marks element i as read. For example, a payload with key, code and time gives
        // 0b10011 = 19.
        int seen = 0;

        while (cont) {
            int idx = dec.decodeElementIndex(desc);
            switch (idx) {
                case -1:
                    cont = false;
                    // continue returns to the loop test, which now fails because cont is false.
                    continue;
                case 0:
                    key = dec.decodeStringElement(desc, 0);
                    seen |= 0b1;
                    break;
                case 1:
                    code = dec.decodeStringElement(desc, 1);
                    seen |= 0b10;
                    break;
                case 2:
                    ext = dec.decodeStringElement(desc, 2);
                    seen |= 0b100;
                    break;
                case 3:
                    sk = dec.decodeStringElement(desc, 3);
                    seen |= 0b1000;
                    break;
                case 4:
                    time = dec.decodeLongElement(desc, 4);
                    seen |= 0b10000;
                    break;
                case 5:
                    product = dec.decodeStringElement(desc, 5);
                    seen |= 0b100000;
                    break;
                case 6:
                    os = dec.decodeStringElement(desc, 6);
                    seen |= 0b1000000;
                    break;
                case 7:
                    deviceId = dec.decodeStringElement(desc, 7);
                    seen |= 0b10000000;
                    break;
                case 8:
                    version = dec.decodeStringElement(desc, 8);
                    seen |= 0b100000000;
                    break;
                case 9:
                    qd = dec.decodeStringElement(desc, 9);
                    seen |= 0b1000000000;
                    break;
                case 10:
                    osVer = dec.decodeStringElement(desc, 10);
                    seen |= 0b10000000000;
                    break;
                case 11:
                    sign = dec.decodeStringElement(desc, 11);
                    seen |= 0b100000000000;
                    break;
                default:
                    // Indexes beyond 11 are rejected.
                    throw new UnknownFieldException(idx);
            }
        }
        dec.endStructure(desc);
        return new LoginWechatReq(seen, key, code, ext, sk, time, product, os, deviceId, version, qd, osVer, sign);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        LoginWechatReq self = (LoginWechatReq) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder enc = encoder.beginStructure(desc);
        // The required elements are written unconditionally, with no default comparison.
        enc.encodeStringElement(desc, 0, self.key);
        enc.encodeStringElement(desc, 1, self.code);
        if (enc.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(self.ext, "")) {
            enc.encodeStringElement(desc, 2, self.ext);
        }
        // The comparison value for sk is the config name of HttpCacheProvider.DEFAULT.
        if (enc.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(self.sk, HttpCacheProvider.DEFAULT.config.name)) {
            enc.encodeStringElement(desc, 3, self.sk);
        }
        // The comparison value is the current time in seconds at serialize time. A time taken in
        // an earlier second differs and is written, while one matching the current second is
        // dropped unless defaults are encoded.
        if (enc.shouldEncodeElementDefault(desc, 4) || self.time != CommonUtils.currentTimeSeconds()) {
            enc.encodeLongElement(desc, 4, self.time);
        }
        if (enc.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(self.product, "xdscanner")) {
            enc.encodeStringElement(desc, 5, self.product);
        }
        if (enc.shouldEncodeElementDefault(desc, 6) || !Intrinsics.areEqual(self.os, "android")) {
            enc.encodeStringElement(desc, 6, self.os);
        }
        if (enc.shouldEncodeElementDefault(desc, 7) || !Intrinsics.areEqual(self.deviceId, AppContext.getDeviceId())) {
            enc.encodeStringElement(desc, 7, self.deviceId);
        }
        // The comparison value joins version name and version code with a dot; for example "3.0"
        // and 42 give "3.0.42".
        if (enc.shouldEncodeElementDefault(desc, 8) || !Intrinsics.areEqual(self.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()))) {
            enc.encodeStringElement(desc, 8, self.version);
        }
        if (enc.shouldEncodeElementDefault(desc, 9) || !Intrinsics.areEqual(self.qd, app.context.AppContext.getChannel())) {
            enc.encodeStringElement(desc, 9, self.qd);
        }
        // The comparison value is the device SDK level as a string; for example, 33 becomes "33".
        if (enc.shouldEncodeElementDefault(desc, 10) || !Intrinsics.areEqual(self.osVer, String.valueOf(Build.VERSION.SDK_INT))) {
            enc.encodeStringElement(desc, 10, self.osVer);
        }
        // The comparison value is CommonUtils.buildSignature over the other eleven fields in
        // descriptor order, with time passed as a long. A sign equal to that freshly built value
        // is omitted when defaults are not encoded.
        if (enc.shouldEncodeElementDefault(desc, 11) || !Intrinsics.areEqual(self.sign, CommonUtils.buildSignature(new Pair[]{new Pair("key", self.key), new Pair("code", self.code), new Pair("ext", self.ext), new Pair("sk", self.sk), new Pair("time", self.time), new Pair("product", self.product), new Pair("os", self.os), new Pair("device_id", self.deviceId), new Pair("version", self.version), new Pair("qd", self.qd), new Pair("os_ver", self.osVer)}))) {
            enc.encodeStringElement(desc, 11, self.sign);
        }
        enc.endStructure(desc);
    }

    public void patch() {
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order must match the descriptor: index 4 is LongSerializer for time, and all other
        // elements are strings.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }
}
