/*
 * Converts AppUpdate to and from any kotlinx.serialization format through one shared INSTANCE and
 * one descriptor of fifteen optional elements. Decoding loops over the element indices the decoder
 * reports. It stores each value in a local, records it in a bit mask, and hands mask and values to
 * the AppUpdate constructor, which fills defaults for unset bits. Encoding walks the same indices
 * in order and skips an element whose value equals that default, unless the format asks for
 * defaults. Element order in the descriptor, the decode switch, the mask bits, the encode calls
 * and childSerializers all line up index for index.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
public final class AppUpdateSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    /**
     * Created in the static block before descriptor, since the descriptor constructor is handed
     * the serializer instance itself.
     */
    public static final AppUpdateSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        AppUpdateSerializer appUpdateSerializer = new AppUpdateSerializer();
        INSTANCE = appUpdateSerializer;
        // The count 15 equals the number of addElement calls that follow, and element index n
        // corresponds to mask bit 1 << n in deserialize and in the AppUpdate constructor.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.AppUpdate", appUpdateSerializer, 15);
        // Serial names are the keys seen in the encoded form; only the first, need_update, differs
        // from its field name needUpdate. The second argument true marks every element optional,
        // so an input lacking any key is still accepted and the default is used.
        desc.addElement("need_update", true);
        desc.addElement("id", true);
        desc.addElement("version", true);
        desc.addElement("product", true);
        desc.addElement("versionSeq", true);
        desc.addElement("pkgUrl", true);
        desc.addElement("pkgSize", true);
        desc.addElement("md5", true);
        desc.addElement("updateType", true);
        desc.addElement("versionType", true);
        desc.addElement("releaseNote", true);
        desc.addElement("releaseDate", true);
        desc.addElement("releaseOnWeb", true);
        desc.addElement("releaseOnApi", true);
        desc.addElement("shellVersion", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Reads one AppUpdate. Locals start at null or 0, but only elements whose bit ends up set keep
     * their value, because the constructor replaces the rest with defaults. An element reported
     * twice is simply overwritten, and its bit is set again.
     */
    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
        // The result of decodeSequentially is ignored, so even formats that support sequential
        // reading go through the decodeElementIndex loop below.
        input.decodeSequentially();
        String version = null;
        String product = null;
        String pkgUrl = null;
        String md5 = null;
        String updateType = null;
        String versionType = null;
        String releaseNote = null;
        String releaseDate = null;
        String releaseOnWeb = null;
        String releaseOnApi = null;
        String shellVersion = null;
        int needUpdate = 0;
        int id = 0;
        int versionSeq = 0;
        int pkgSize = 0;
        boolean reading = true;
        // bit n is set once element n has been read
        int mask = 0;
        // Index -1 ends the loop. Any index outside 0–14 reaches the default case and throws
        // kotlinx.serialization.UnknownFieldException. Case 14 sets 16384, which is 1 << 14.
        while (reading) {
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    needUpdate = input.decodeIntElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    id = input.decodeIntElement(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    version = input.decodeStringElement(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    product = input.decodeStringElement(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    versionSeq = input.decodeIntElement(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    pkgUrl = input.decodeStringElement(desc, 5);
                    mask |= 32;
                    break;
                case 6:
                    pkgSize = input.decodeIntElement(desc, 6);
                    mask |= 64;
                    break;
                case 7:
                    md5 = input.decodeStringElement(desc, 7);
                    mask |= 128;
                    break;
                case 8:
                    updateType = input.decodeStringElement(desc, 8);
                    mask |= 256;
                    break;
                case 9:
                    versionType = input.decodeStringElement(desc, 9);
                    mask |= 512;
                    break;
                case 10:
                    releaseNote = input.decodeStringElement(desc, 10);
                    mask |= 1024;
                    break;
                case 11:
                    releaseDate = input.decodeStringElement(desc, 11);
                    mask |= 2048;
                    break;
                case 12:
                    releaseOnWeb = input.decodeStringElement(desc, 12);
                    mask |= 4096;
                    break;
                case 13:
                    releaseOnApi = input.decodeStringElement(desc, 13);
                    mask |= 8192;
                    break;
                case 14:
                    shellVersion = input.decodeStringElement(desc, 14);
                    mask |= 16384;
                    break;
                default:
                    throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        // Closes the structure opened by beginStructure before the object is built and returned.
        input.endStructure(desc);
        // Example: input holding only version and pkgSize gives mask 4 | 64 = 68, so every other
        // field of the result takes its 0 or empty-string default.
        return new AppUpdate(mask, needUpdate, id, version, product, versionSeq, pkgUrl, pkgSize, md5, updateType, versionType, releaseNote, releaseDate, releaseOnWeb, releaseOnApi, shellVersion);
    }

    /**
     * Writes one AppUpdate. obj is cast before anything else, so a value of another type fails
     * with ClassCastException before beginStructure writes any output.
     */
    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        AppUpdate appUpdate = (AppUpdate) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(appUpdate, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
        // Each element is written when output.shouldEncodeElementDefault(desc, 0) is true or when the value differs from the
        // default AppUpdate's constructor fills in for a clear bit (0 for ints, "" for strings).
        // An omitted element therefore decodes back to the same value.
        if (output.shouldEncodeElementDefault(desc, 0) || appUpdate.needUpdate != 0) {
            output.encodeIntElement(desc, 0, appUpdate.needUpdate);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || appUpdate.id != 0) {
            output.encodeIntElement(desc, 1, appUpdate.id);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(appUpdate.version, "")) {
            output.encodeStringElement(desc, 2, appUpdate.version);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(appUpdate.product, "")) {
            output.encodeStringElement(desc, 3, appUpdate.product);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || appUpdate.versionSeq != 0) {
            output.encodeIntElement(desc, 4, appUpdate.versionSeq);
        }
        if (output.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(appUpdate.pkgUrl, "")) {
            output.encodeStringElement(desc, 5, appUpdate.pkgUrl);
        }
        if (output.shouldEncodeElementDefault(desc, 6) || appUpdate.pkgSize != 0) {
            output.encodeIntElement(desc, 6, appUpdate.pkgSize);
        }
        if (output.shouldEncodeElementDefault(desc, 7) || !Intrinsics.areEqual(appUpdate.md5, "")) {
            output.encodeStringElement(desc, 7, appUpdate.md5);
        }
        if (output.shouldEncodeElementDefault(desc, 8) || !Intrinsics.areEqual(appUpdate.updateType, "")) {
            output.encodeStringElement(desc, 8, appUpdate.updateType);
        }
        if (output.shouldEncodeElementDefault(desc, 9) || !Intrinsics.areEqual(appUpdate.versionType, "")) {
            output.encodeStringElement(desc, 9, appUpdate.versionType);
        }
        if (output.shouldEncodeElementDefault(desc, 10) || !Intrinsics.areEqual(appUpdate.releaseNote, "")) {
            output.encodeStringElement(desc, 10, appUpdate.releaseNote);
        }
        if (output.shouldEncodeElementDefault(desc, 11) || !Intrinsics.areEqual(appUpdate.releaseDate, "")) {
            output.encodeStringElement(desc, 11, appUpdate.releaseDate);
        }
        if (output.shouldEncodeElementDefault(desc, 12) || !Intrinsics.areEqual(appUpdate.releaseOnWeb, "")) {
            output.encodeStringElement(desc, 12, appUpdate.releaseOnWeb);
        }
        if (output.shouldEncodeElementDefault(desc, 13) || !Intrinsics.areEqual(appUpdate.releaseOnApi, "")) {
            output.encodeStringElement(desc, 13, appUpdate.releaseOnApi);
        }
        if (output.shouldEncodeElementDefault(desc, 14) || !Intrinsics.areEqual(appUpdate.shellVersion, "")) {
            output.encodeStringElement(desc, 14, appUpdate.shellVersion);
        }
        // Elements go out in index order 0 to 14, the same order the descriptor declares them.
        output.endStructure(desc);
    }

    /**
     * AppUpdate has no type parameters, so the array is empty.
     */
    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    /**
     * One serializer per element in descriptor order: Int for needUpdate, id, versionSeq and
     * pkgSize (indices 0, 1, 4 and 6) and String for the other eleven. Each entry agrees with the
     * decode and encode call used for that index.
     */
    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlinx.serialization.internal.IntSerializer intSerializer = kotlinx.serialization.internal.IntSerializer.INSTANCE;
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.INSTANCE;
        return new kotlinx.serialization.KSerializer[]{intSerializer, intSerializer, stringSerializer, stringSerializer, intSerializer, stringSerializer, intSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }
}
