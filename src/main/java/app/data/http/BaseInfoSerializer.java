/*
 * Converts DeviceProfile to and from a structure of six strings, described under the serial name
 * app.data.http.BaseInfo. Decoding reads elements by index into locals and sets one mask bit for
 * each element it sees. It then passes that mask and the values to DeviceProfile's mask
 * constructor. Encoding hands all field writing to DeviceProfile.writeSelf, called between
 * beginStructure and endStructure.
 */
package app.data.http;

public final class BaseInfoSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final BaseInfoSerializer INSTANCE = new BaseInfoSerializer();
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        // The element order fixes the indexes deserialize switches on and the bit position of each
        // element in the mask. All six elements are marked optional, so input may omit any of
        // them.
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor element = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.BaseInfo", INSTANCE, 6);
        element.addElement("product", true);
        element.addElement("os", true);
        element.addElement("device_id", true);
        element.addElement("version", true);
        element.addElement("qd", true);
        element.addElement("os_ver", true);
        descriptor = element;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        final kotlinx.serialization.internal.StringSerializer a = kotlinx.serialization.internal.StringSerializer.INSTANCE;
        // Returns one string serializer per element, in descriptor order.
        return new kotlinx.serialization.KSerializer[]{a, a, a, a, a, a};
    }

    @Override
    public final Object deserialize(final kotlinx.serialization.encoding.Decoder obj) {
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = BaseInfoSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeDecoder c = obj.beginStructure(descriptor);
        c.decodeSequentially();
        int n = 0;
        String s = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String value = null;
        String value2 = null;
        int n3 = 1;
        // Loops until the decoder reports -1, meaning no more elements. Elements may arrive in any
        // order, and an index outside 0..5 raises UnknownFieldException.
        while (n3 != 0) {
            final int r = c.decodeElementIndex(descriptor);
            switch (r) {
                default: {
                    throw new kotlinx.serialization.UnknownFieldException(r);
                }
                case 5: {
                    value2 = c.decodeStringElement(descriptor, 5);
                    // Each case sets bit 1 shifted left by its index. For input holding only
                    // product and version, the mask ends as 0x1 | 0x8 = 9.
                    n |= 0x20;
                    continue;
                }
                case 4: {
                    value = c.decodeStringElement(descriptor, 4);
                    n |= 0x10;
                    continue;
                }
                case 3: {
                    s4 = c.decodeStringElement(descriptor, 3);
                    n |= 0x8;
                    continue;
                }
                case 2: {
                    final String l = c.decodeStringElement(descriptor, 2);
                    n |= 0x4;
                    s = l;
                    continue;
                }
                case 1: {
                    final String l2 = c.decodeStringElement(descriptor, 1);
                    n |= 0x2;
                    s3 = l2;
                    continue;
                }
                case 0: {
                    final String l3 = c.decodeStringElement(descriptor, 0);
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
        c.endStructure(descriptor);
        // The arguments follow descriptor order: product, os, device_id, version, qd, os_ver.
        // Elements that were not read are still null, and the mask tells the constructor which
        // ones were read.
        return new DeviceProfile(n, s2, s3, s, s4, value, value2);
    }

    @Override
    public final void serialize(final kotlinx.serialization.encoding.Encoder encoder, final Object o) {
        final DeviceProfile deviceProfile = (DeviceProfile) o;
        final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor = BaseInfoSerializer.descriptor;
        final kotlinx.serialization.encoding.CompositeEncoder a = encoder.beginStructure(descriptor);
        // endStructure has to come after writeSelf so the format can close the structure it
        // opened.
        DeviceProfile.writeSelf(deviceProfile, a, descriptor);
        a.endStructure(descriptor);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }
}
