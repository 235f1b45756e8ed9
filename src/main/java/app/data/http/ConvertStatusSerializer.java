/*
 * Encodes and decodes ConvertStatus as six optional elements, uid, url, expire, status, sec and
 * err, through one descriptor built in the static block. deserialize loops over the indexes the
 * decoder reports, stores each value in a local and sets a matching bit in a mask. It then passes
 * mask and values to ConvertStatus's mask-taking constructor, which fills absent fields with "" or
 * 0. serialize writes each field only when it is non-default or the encoder asks for defaults.
 * With default-skipping on, an all-empty status therefore encodes as an empty structure.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ConvertStatusSerializer implements GeneratedSerializer {
  public static final ConvertStatusSerializer INSTANCE;
  public static final PluginGeneratedSerialDescriptor descriptor;

  @Override
  public KSerializer[] childSerializers() {
    StringSerializer s1 = StringSerializer.INSTANCE;
    IntSerializer s2 = IntSerializer.INSTANCE;
    // Three string serializers, then three int serializers, matching descriptor indexes 0 to 5.
    return new KSerializer<?>[]{s1, s1, s1, s2, s2, s2};
  }

  static {
    var s = new ConvertStatusSerializer();
    INSTANCE = s;
    // The 6 is the element count and must equal the number of addElement calls that follow.
    descriptor = new PluginGeneratedSerialDescriptor("app.data.http.ConvertStatus", s, 6);
    descriptor.addElement("uid", true);
    descriptor.addElement("url", true);
    descriptor.addElement("expire", true);
    descriptor.addElement("status", true);
    descriptor.addElement("sec", true);
    descriptor.addElement("err", true);
  }

  @Override
  public SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public Object deserialize(Decoder decoder) {
    Intrinsics.checkNotNullParameter(decoder, "decoder");
    var pluginGeneratedSerialDescriptor = descriptor;
    var beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
    beginStructure.decodeSequentially();
    // Locals do not follow field order: str3 holds uid, str url, str2 expire, i2 status, i4 sec,
    // i5 err, and i3 is the seen-mask.
    String str = null;
    String str2 = null;
    String str3 = null;
    int i2 = 0;
    boolean z = true;
    int i3 = 0;
    int i4 = 0;
    int i5 = 0;
    while (z) {
      var index = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
      switch (index) {
        // -1 marks the end of the structure and stops the loop.
        case -1:
          z = false;
          break;
        case 0:
          str3 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
          i3 |= 1;
          break;
        case 1:
          str = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
          i3 |= 2;
          break;
        case 2:
          str2 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
          i3 |= 4;
          break;
        case 3:
          i2 = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 3);
          i3 |= 8;
          break;
        case 4:
          i4 = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 4);
          i3 |= 16;
          break;
        case 5:
          i5 = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 5);
          i3 |= 32;
          break;
        default:
          // An index outside 0 to 5 fails decoding with UnknownFieldException.
          throw new UnknownFieldException(index);
      }
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    // The argument order maps locals back to fields: mask, uid, url, expire, status, sec, err; for
    // input holding only status = 2, the mask is 8 and the other five fields take their defaults.
    return new ConvertStatus(i3, str3, str, str2, i2, i4, i5);
  }

  @Override
  public void serialize(Encoder encoder, Object value) {
    var convertStatus = (ConvertStatus) value;
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(convertStatus, "value");
    var pluginGeneratedSerialDescriptor = descriptor;
    var beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
    // Default values are skipped unless j() says otherwise.
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || !Intrinsics.areEqual(
        convertStatus.uid, "")) {
      // A string counts as default when it equals "".
      beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, convertStatus.uid);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || !Intrinsics.areEqual(
        convertStatus.url, "")) {
      beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, convertStatus.url);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || !Intrinsics.areEqual(
        convertStatus.expire, "")) {
      beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 2, convertStatus.expire);
    }
    // Ints count as default when 0, so a status, sec or err of 0 is dropped unless defaults are
    // requested.
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || convertStatus.status != 0) {
      beginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 3, convertStatus.status);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 4) || convertStatus.sec != 0) {
      beginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 4, convertStatus.sec);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 5) || convertStatus.err != 0) {
      beginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 5, convertStatus.err);
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
  }

  @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    // ConvertStatus has no type parameters, so the array is empty.
    return new kotlinx.serialization.KSerializer[0];
  }
}
