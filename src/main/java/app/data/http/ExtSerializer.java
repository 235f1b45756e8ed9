/*
 * Encodes and decodes DeviceInfo with kotlinx.serialization as eight optional elements: version,
 * versionCode, apiLevel, brand, manufacturer, display, size and userId. Decoding collects
 * whichever elements appear, tracks them in a bitmask and passes both to the DeviceInfo
 * constructor. Encoding compares each property with a value read during the call from AppContext,
 * Build, DisplayInfoProvider or the current UserSession state, and writes only the properties that
 * differ, unless the encoder asks for defaults. So the same object can encode differently
 * depending on the device and the user state when serialize runs.
 */
package app.data.http;

import android.graphics.Point;
import android.os.Build;
import app.context.AppContext;
import app.convert3.User;
import app.convert3.UserSession;
import app.core.Result;
import app.system.DisplayInfoProvider;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ExtSerializer implements GeneratedSerializer {

    public static final ExtSerializer INSTANCE = new ExtSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // serialize, deserialize and childSerializers all use indices 0 to 7 in this order.
        // Reordering any one of them breaks the mapping between elements and properties.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.Ext", INSTANCE, 8);
        generatedDescriptor.addElement("version", true);
        generatedDescriptor.addElement("versionCode", true);
        generatedDescriptor.addElement("apiLevel", true);
        generatedDescriptor.addElement("brand", true);
        generatedDescriptor.addElement("manufacturer", true);
        generatedDescriptor.addElement("display", true);
        generatedDescriptor.addElement("size", true);
        generatedDescriptor.addElement("userId", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public DeviceInfo deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
        compositeDecoder.decodeSequentially();
        long versionCode = 0;
        int apiLevel = 0;
        String version = null;
        String brand = null;
        String manufacturer = null;
        String display = null;
        String size = null;
        String userId = null;
        // decoding is the loop flag. It drops to 0 once decodeElementIndex reports -1, the end of
        // the structure.
        int decoding = 1;
        int seen = 0;
        // Each decoded element sets its own bit, 1 << index. An input carrying version and userId
        // ends with seen = 1 | 128 = 129.
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(generatedDescriptor);
            switch (index) {
                case -1:
                    decoding = 0;
                    break;
                case 0:
                    version = compositeDecoder.decodeStringElement(generatedDescriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    versionCode = compositeDecoder.decodeLongElement(generatedDescriptor, 1);
                    seen |= 2;
                    break;
                case 2:
                    apiLevel = compositeDecoder.decodeIntElement(generatedDescriptor, 2);
                    seen |= 4;
                    break;
                case 3:
                    // Elements 3 to 6 are decoded as nullable strings, so an explicit null in the
                    // input is kept as null rather than rejected.
                    brand = (String) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 3, StringSerializer.INSTANCE, brand);
                    seen |= 8;
                    break;
                case 4:
                    manufacturer = (String) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 4, StringSerializer.INSTANCE, manufacturer);
                    seen |= 16;
                    break;
                case 5:
                    display = (String) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 5, StringSerializer.INSTANCE, display);
                    seen |= 32;
                    break;
                case 6:
                    size = (String) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 6, StringSerializer.INSTANCE, size);
                    seen |= 64;
                    break;
                case 7:
                    userId = compositeDecoder.decodeStringElement(generatedDescriptor, 7);
                    seen |= 128;
                    break;
                default:
                    // Any index outside 0 to 7 aborts decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(generatedDescriptor);
        return new DeviceInfo(seen, version, versionCode, apiLevel, brand, manufacturer, display, size, userId);
    }

    // Properties equal to their device-derived defaults are skipped unless defaults are encoded.
    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The cast comes before the null checks, so an argument that is not a DeviceInfo fails
        // with ClassCastException.
        DeviceInfo value = (DeviceInfo) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(generatedDescriptor);
        // Element 0 is written from deviceId and skipped only when it equals
        // AppContext.getVersionName(). Element 1 is written from timestamp and skipped only when
        // it equals AppContext.getVersionCode().
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 0) || !Intrinsics.areEqual(value.deviceId, AppContext.getVersionName())) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 0, value.deviceId);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 1) || value.timestamp != AppContext.getVersionCode()) {
            compositeEncoder.encodeLongElement(generatedDescriptor, 1, value.timestamp);
        }
        // apiLevel, brand, manufacturer and display are compared with the running device's Build
        // values, so the same object may be encoded with different elements on different devices.
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 2) || value.sdkVersion != Build.VERSION.SDK_INT) {
            compositeEncoder.encodeIntElement(generatedDescriptor, 2, value.sdkVersion);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 3) || !Intrinsics.areEqual(value.brand, Build.BRAND)) {
            compositeEncoder.encodeNullableSerializableElement(generatedDescriptor, 3, StringSerializer.INSTANCE, value.brand);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 4) || !Intrinsics.areEqual(value.manufacturer, Build.MANUFACTURER)) {
            compositeEncoder.encodeNullableSerializableElement(generatedDescriptor, 4, StringSerializer.INSTANCE, value.manufacturer);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 5) || !Intrinsics.areEqual(value.display, Build.DISPLAY)) {
            compositeEncoder.encodeNullableSerializableElement(generatedDescriptor, 5, StringSerializer.INSTANCE, value.display);
        }
        // shouldEncodeElementDefault is checked first so the display is not queried when defaults
        // are being written anyway.
        boolean encodeSize = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 6);
        if (!encodeSize) {
            Point displaySize = DisplayInfoProvider.INSTANCE.getDisplaySize();
            // The default is the display's x and y joined by 'x'. A display of 1080 by 2400 gives
            // '1080x2400', and a screenSize equal to that is left out.
            encodeSize = !Intrinsics.areEqual(value.screenSize, displaySize.x + "x" + displaySize.y);
        }
        if (encodeSize) {
            compositeEncoder.encodeNullableSerializableElement(generatedDescriptor, 6, StringSerializer.INSTANCE, value.screenSize);
        }
        boolean encodeUserId = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 7);
        if (!encodeUserId) {
            // A missing state, or a value that Result.isSuccess rejects, is treated as no user.
            Result result = (Result) UserSession.userState.getValue();
            Object user;
            if (result == null || !Result.isSuccess(user = result.value)) {
                user = null;
            }
            User currentUser = (User) user;
            String accountId;
            // With no user, or a user whose account id is null, the default becomes ''. An empty
            // channel is then omitted.
            if (currentUser == null || (accountId = currentUser.account.id) == null) {
                accountId = "";
            }
            // Element 7 carries channel, and it is written only when channel differs from the
            // current account id.
            encodeUserId = !Intrinsics.areEqual(value.channel, accountId);
        }
        if (encodeUserId) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 7, value.channel);
        }
        compositeEncoder.endStructure(generatedDescriptor);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // The four nullable wrappers match elements 3 to 6, which serialize writes with
        // encodeNullableSerializableElement. The remaining slots are plain string, long and int
        // serializers in index order.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer nullableBrand = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableManufacturer = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableDisplay = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableSize = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
        return new KSerializer[]{stringSerializer, LongSerializer.INSTANCE, IntSerializer.INSTANCE, nullableBrand, nullableManufacturer, nullableDisplay, nullableSize, stringSerializer};
    }
}
