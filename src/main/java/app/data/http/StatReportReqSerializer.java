/*
 * Converts LogEvent objects to and from a nineteen-element structure for kotlinx.serialization
 * through one shared INSTANCE. action is the only required element; ten of the elements are
 * nullable and nine are plain strings. deserialize collects each element into a local and a
 * presence bit, then passes both to the LogEvent constructor. serialize always writes action. Most
 * nullable elements are written only when non-null, and the rest only when they differ from
 * defaults, several of which are computed at encode time from the clock or AppContext.
 */
package app.data.http;

import app.context.AppContext;
import app.util5.CommonUtils;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for LogEvent. Element index i is shared by the descriptor, childSerializers,
 * both switch arms, the encode calls and bit 1 << i of the presence mask, so reordering any one of
 * them breaks the rest.
 */
public final class StatReportReqSerializer implements GeneratedSerializer {
    public static final StatReportReqSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StatReportReqSerializer instance = new StatReportReqSerializer();
        INSTANCE = instance;
        // action is the only element added with optional false; the other eighteen may be missing
        // from input.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("app.data.http.LogEvent", instance, 19);
        desc.addElement("action", false);
        desc.addElement("os", true);
        desc.addElement("silent", true);
        desc.addElement("status", true);
        desc.addElement("day", true);
        desc.addElement("device_id", true);
        desc.addElement("log_time", true);
        desc.addElement("version", true);
        desc.addElement("install_time", true);
        desc.addElement("location", true);
        desc.addElement("qd", true);
        desc.addElement("product", true);
        desc.addElement("country_code", true);
        desc.addElement("idfa", true);
        desc.addElement("oaid", true);
        desc.addElement("imei", true);
        desc.addElement("anid", true);
        desc.addElement("mac", true);
        desc.addElement("ext", true);
        descriptor = desc;
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
        return new kotlinx.serialization.KSerializer[0];
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        StringSerializer serializer = StringSerializer.INSTANCE;
        // Nullable wrappers sit at indices 2, 3, 8, 9 and 13 to 18; these must match the
        // decodeNullableSerializableElement arms and the encodeNullableSerializableElement calls
        // below.
        return new KSerializer[]{serializer, serializer, BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer), serializer, serializer, serializer, serializer, BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer), serializer, serializer, serializer, BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer)};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        // Scratch variable shared by several nullable arms; it only carries the decoded value into
        // the matching local.
        String compositeDecodeStringElement;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        composite.decodeSequentially();
        boolean continueParse = true;
        // Nineteen presence bits fit in an int with room to spare: the highest, for index 18, is
        // 262144.
        int mask = 0;
        String s0 = null;
        String s1 = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String s5 = null;
        String s6 = null;
        String s7 = null;
        String s8 = null;
        String s9 = null;
        String s10 = null;
        String s11 = null;
        String s12 = null;
        String s13 = null;
        String s14 = null;
        String s15 = null;
        String s16 = null;
        String s17 = null;
        String s18 = null;
        while (continueParse) {
            // A value of -1 ends the loop; an index outside 0 to 18 throws UnknownFieldException,
            // and a repeated index simply overwrites its local.
            int elementIndex = composite.decodeElementIndex(desc);
            switch (elementIndex) {
                case -1:
                    continueParse = false;
                    break;
                case 0:
                    s0 = composite.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    s1 = composite.decodeStringElement(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    // Nullable arms pass the current local as the previous value, which is null
                    // the first time the element is seen. A decoded null still sets the presence
                    // bit, so the mask tells a null that is present apart from a missing element.
                    s2 = (String) composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, s2);
                    mask |= 4;
                    break;
                case 3:
                    s3 = (String) composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, s3);
                    mask |= 8;
                    break;
                case 4:
                    // Plain arms like this one use decodeStringElement, so their values are never
                    // null once the bit is set.
                    s4 = composite.decodeStringElement(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    s5 = composite.decodeStringElement(desc, 5);
                    mask |= 32;
                    break;
                case 6:
                    s6 = composite.decodeStringElement(desc, 6);
                    mask |= 64;
                    break;
                case 7:
                    s7 = composite.decodeStringElement(desc, 7);
                    mask |= 128;
                    break;
                case 8:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, s8);
                    s8 = compositeDecodeStringElement;
                    mask |= 256;
                    break;
                case 9:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, s9);
                    s9 = compositeDecodeStringElement;
                    mask |= 512;
                    break;
                case 10:
                    s10 = composite.decodeStringElement(desc, 10);
                    mask |= 1024;
                    break;
                case 11:
                    s11 = composite.decodeStringElement(desc, 11);
                    mask |= 2048;
                    break;
                case 12:
                    s12 = composite.decodeStringElement(desc, 12);
                    mask |= 4096;
                    break;
                case 13:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 13, StringSerializer.INSTANCE, s13);
                    s13 = compositeDecodeStringElement;
                    mask |= 8192;
                    break;
                case 14:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, s14);
                    s14 = compositeDecodeStringElement;
                    mask |= 16384;
                    break;
                case 15:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 15, StringSerializer.INSTANCE, s15);
                    s15 = compositeDecodeStringElement;
                    mask |= 32768;
                    break;
                case 16:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 16, StringSerializer.INSTANCE, s16);
                    s16 = compositeDecodeStringElement;
                    mask |= 65536;
                    break;
                case 17:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 17, StringSerializer.INSTANCE, s17);
                    s17 = compositeDecodeStringElement;
                    mask |= 131072;
                    break;
                case 18:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 18, StringSerializer.INSTANCE, s18);
                    s18 = compositeDecodeStringElement;
                    mask |= 262144;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.endStructure(desc);
        // Example: input with action, device_id and ext gives mask 1 | 32 | 262144 = 262177; the
        // other sixteen locals stay null.
        return new LogEvent(mask, s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16, s17, s18);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object value) {
        LogEvent self = (LogEvent) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // Written unconditionally with no default check, matching its non-optional descriptor
        // entry.
        composite.encodeStringElement(desc, 0, self.action);
        // platform is omitted when it equals the literal android, unless the format forces
        // defaults.
        if (composite.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(self.platform, "android")) {
            composite.encodeStringElement(desc, 1, self.platform);
        }
        // For plain nullable elements the default is null, so a non-null value is always written
        // and a null one only when defaults are forced.
        if (composite.shouldEncodeElementDefault(desc, 2) || self.appId != null) {
            composite.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, self.appId);
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || self.userId != null) {
            composite.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, self.userId);
        }
        // The default is rebuilt on every call as the current date in yyyy-MM-dd form in the
        // default time zone. A logTime stamped today is therefore skipped, while one from an
        // earlier day is written.
        if (composite.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(self.logTime, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new Date()))) {
            composite.encodeStringElement(desc, 4, self.logTime);
        }
        Object json = HttpConfig.getJson();
        if (composite.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(self.deviceId, AppContext.getDeviceId())) {
            composite.encodeStringElement(desc, 5, self.deviceId);
        }
        // sessionId is compared with the string form of CommonUtils.currentTimeSeconds() read now.
        // It is skipped only if it matches that reading, so a value captured in an earlier second
        // is written.
        if (composite.shouldEncodeElementDefault(desc, 6) || !Intrinsics.areEqual(self.sessionId, String.valueOf(CommonUtils.currentTimeSeconds()))) {
            composite.encodeStringElement(desc, 6, self.sessionId);
        }
        // Same name-dot-code version default as in the client-info serializer; name 1.0 and code 7
        // give 1.0.7.
        if (composite.shouldEncodeElementDefault(desc, 7) || !Intrinsics.areEqual(self.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()))) {
            composite.encodeStringElement(desc, 7, self.version);
        }
        // installTime is nullable, but its default comes from defaultInstallTime() rather than
        // null. With no known install time the default is null, so a null value is skipped. With a
        // known install time a null value differs from the default and is written as an explicit
        // null.
        if (composite.shouldEncodeElementDefault(desc, 8) || !Intrinsics.areEqual(self.installTime, defaultInstallTime())) {
            composite.encodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, self.installTime);
        }
        if (composite.shouldEncodeElementDefault(desc, 9) || self.channel != null) {
            composite.encodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, self.channel);
        }
        // androidId is compared with AppContext.getChannel(), and region below with the literal
        // CN.
        if (composite.shouldEncodeElementDefault(desc, 10) || !Intrinsics.areEqual(self.androidId, app.context.AppContext.getChannel())) {
            composite.encodeStringElement(desc, 10, self.androidId);
        }
        if (composite.shouldEncodeElementDefault(desc, 11) || !Intrinsics.areEqual(self.product, "xdscanner")) {
            composite.encodeStringElement(desc, 11, self.product);
        }
        if (composite.shouldEncodeElementDefault(desc, 12) || !Intrinsics.areEqual(self.region, "CN")) {
            composite.encodeStringElement(desc, 12, self.region);
        }
        // Indices 13 to 18 follow the same null-default rule as appId and userId.
        if (composite.shouldEncodeElementDefault(desc, 13) || self.extra != null) {
            composite.encodeNullableSerializableElement(desc, 13, StringSerializer.INSTANCE, self.extra);
        }
        if (composite.shouldEncodeElementDefault(desc, 14) || self.net != null) {
            composite.encodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, self.net);
        }
        if (composite.shouldEncodeElementDefault(desc, 15) || self.model != null) {
            composite.encodeNullableSerializableElement(desc, 15, StringSerializer.INSTANCE, self.model);
        }
        if (composite.shouldEncodeElementDefault(desc, 16) || self.osVersion != null) {
            composite.encodeNullableSerializableElement(desc, 16, StringSerializer.INSTANCE, self.osVersion);
        }
        if (composite.shouldEncodeElementDefault(desc, 17) || self.brand != null) {
            composite.encodeNullableSerializableElement(desc, 17, StringSerializer.INSTANCE, self.brand);
        }
        if (composite.shouldEncodeElementDefault(desc, 18) || self.remark != null) {
            composite.encodeNullableSerializableElement(desc, 18, StringSerializer.INSTANCE, self.remark);
        }
        // Must follow the last element so the structure opened by beginStructure is closed.
        composite.endStructure(desc);
    }

    // Formatted install time, or null when it is unknown or cannot be formatted.
    private static String defaultInstallTime() {
        // Zero or a negative install time counts as unknown and yields a null default.
        if (AppContext.getInstallTime() <= 0L) {
            return null;
        }
        try {
            // getInstallTime() is read a second time here and formatted as yyyy-MM-dd. Any
            // Throwable from formatting falls back to null instead of escaping serialize.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new Date(AppContext.getInstallTime()));
        } catch (Throwable e) {
            return null;
        }
    }
}
