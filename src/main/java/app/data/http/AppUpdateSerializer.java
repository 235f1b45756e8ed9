package app.data.http;

import kotlin.jvm.internal.Intrinsics;
/**
 * Serializer for AppUpdate with fifteen elements. The shared INSTANCE and descriptor are built
 * once in the static block below.
 */
public final class AppUpdateSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final AppUpdateSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        AppUpdateSerializer appUpdateSerializer = new AppUpdateSerializer();
        INSTANCE = appUpdateSerializer;
        // The count 15 must equal the number of k calls that follow. The order of those calls
        // gives each name the index that b, c and e use, so reordering them breaks all three.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.AppUpdate", appUpdateSerializer, 15);
        desc.k("need_update", true);
        desc.k("id", true);
        desc.k("version", true);
        desc.k("product", true);
        desc.k("versionSeq", true);
        desc.k("pkgUrl", true);
        desc.k("pkgSize", true);
        desc.k("md5", true);
        desc.k("updateType", true);
        desc.k("versionType", true);
        desc.k("releaseNote", true);
        desc.k("releaseDate", true);
        desc.k("releaseOnWeb", true);
        desc.k("releaseOnApi", true);
        desc.k("shellVersion", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor a() {
        return descriptor;
    }

    @Override
    public final Object b(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.a(desc);
        input.q();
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
            int index = input.r(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    needUpdate = input.F(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    id = input.F(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    version = input.l(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    product = input.l(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    versionSeq = input.F(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    pkgUrl = input.l(desc, 5);
                    mask |= 32;
                    break;
                case 6:
                    pkgSize = input.F(desc, 6);
                    mask |= 64;
                    break;
                case 7:
                    md5 = input.l(desc, 7);
                    mask |= 128;
                    break;
                case 8:
                    updateType = input.l(desc, 8);
                    mask |= 256;
                    break;
                case 9:
                    versionType = input.l(desc, 9);
                    mask |= 512;
                    break;
                case 10:
                    releaseNote = input.l(desc, 10);
                    mask |= 1024;
                    break;
                case 11:
                    releaseDate = input.l(desc, 11);
                    mask |= 2048;
                    break;
                case 12:
                    releaseOnWeb = input.l(desc, 12);
                    mask |= 4096;
                    break;
                case 13:
                    releaseOnApi = input.l(desc, 13);
                    mask |= 8192;
                    break;
                case 14:
                    shellVersion = input.l(desc, 14);
                    mask |= 16384;
                    break;
                default:
                    throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        input.c(desc);
        // mask is passed on so AppUpdate can tell an absent element apart from one that was read
        // with the value 0 or "".
        return new AppUpdate(mask, needUpdate, id, version, product, versionSeq, pkgUrl, pkgSize, md5, updateType, versionType, releaseNote, releaseDate, releaseOnWeb, releaseOnApi, shellVersion);
    }

    @Override
    public final void c(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        AppUpdate appUpdate = (AppUpdate) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(appUpdate, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.a(desc);
        // Each element is written when output.j(desc) is true or when the value differs from the
        // default AppUpdate's constructor fills in for a clear bit (0 for ints, "" for strings).
        // An omitted element therefore decodes back to the same value.
        if (output.j(desc) || appUpdate.needUpdate != 0) {
            output.A(0, appUpdate.needUpdate, desc);
        }
        if (output.j(desc) || appUpdate.id != 0) {
            output.A(1, appUpdate.id, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.version, "")) {
            output.E(2, appUpdate.version, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.product, "")) {
            output.E(3, appUpdate.product, desc);
        }
        if (output.j(desc) || appUpdate.versionSeq != 0) {
            output.A(4, appUpdate.versionSeq, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.pkgUrl, "")) {
            output.E(5, appUpdate.pkgUrl, desc);
        }
        if (output.j(desc) || appUpdate.pkgSize != 0) {
            output.A(6, appUpdate.pkgSize, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.md5, "")) {
            output.E(7, appUpdate.md5, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.updateType, "")) {
            output.E(8, appUpdate.updateType, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.versionType, "")) {
            output.E(9, appUpdate.versionType, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.releaseNote, "")) {
            output.E(10, appUpdate.releaseNote, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.releaseDate, "")) {
            output.E(11, appUpdate.releaseDate, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.releaseOnWeb, "")) {
            output.E(12, appUpdate.releaseOnWeb, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.releaseOnApi, "")) {
            output.E(13, appUpdate.releaseOnApi, desc);
        }
        if (output.j(desc) || !Intrinsics.areEqual(appUpdate.shellVersion, "")) {
            output.E(14, appUpdate.shellVersion, desc);
        }
        output.c(desc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final kotlinx.serialization.KSerializer[] e() {
        kotlinx.serialization.internal.IntSerializer intSerializer = kotlinx.serialization.internal.IntSerializer.a;
        kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.a;
        // Order must match the element indices: int serializers at 0, 1, 4 and 6, string
        // serializers elsewhere. These are the indices b reads with F versus l.
        return new kotlinx.serialization.KSerializer[]{intSerializer, intSerializer, stringSerializer, stringSerializer, intSerializer, stringSerializer, intSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }
}
