/*
 * Maps a SendSmsReq to and from seven string elements: product, os, device_id, version, qd, os_ver
 * and phone. Of these, phone is the only one not marked optional. Decoding gathers every reported
 * element into a local, builds a seen-mask and passes both to SendSmsReq's mask-taking
 * constructor. Encoding leaves everything but phone to DeviceProfile.writeSelf, then writes phone
 * at index 6 itself, so writeSelf and this descriptor must agree on the index layout.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SendSmsCodeReqSerializer implements GeneratedSerializer {
  public static final SendSmsCodeReqSerializer INSTANCE;
  public static final PluginGeneratedSerialDescriptor descriptor;

  @Override
  public KSerializer[] childSerializers() {
    var stringSerializer = StringSerializer.INSTANCE;
    // Seven string serializers, one per descriptor index.
    return new KSerializer<?>[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer,
        stringSerializer, stringSerializer, stringSerializer};
  }

  static {
    var s = new SendSmsCodeReqSerializer();
    INSTANCE = s;
    descriptor = new PluginGeneratedSerialDescriptor("app.data.http.SendSmsCodeReq", s, 7);
    descriptor.addElement("product", true);
    descriptor.addElement("os", true);
    descriptor.addElement("device_id", true);
    descriptor.addElement("version", true);
    descriptor.addElement("qd", true);
    descriptor.addElement("os_ver", true);
    // false marks phone as required in the descriptor; the other six may be absent from input.
    descriptor.addElement("phone", false);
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
    String str = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;
    String str5 = null;
    String str6 = null;
    String str7 = null;
    // i2 is the seen-mask, with bit 1 for index 0 up to 64 for phone at index 6; a body with only
    // product and phone gives 1 | 64 = 65.
    int i2 = 0;
    boolean z = true;
    while (z) {
      var index = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
      switch (index) {
        // -1 signals that the structure has no more elements.
        case -1:
          z = false;
          break;
        case 0:
          str = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
          i2 |= 1;
          break;
        case 1:
          str2 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
          i2 |= 2;
          break;
        case 2:
          str3 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
          i2 |= 4;
          break;
        case 3:
          str4 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
          i2 |= 8;
          break;
        case 4:
          str5 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 4);
          i2 |= 16;
          break;
        case 5:
          str6 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 5);
          i2 |= 32;
          break;
        case 6:
          str7 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 6);
          i2 |= 64;
          break;
        default:
          // Any index beyond 6 fails with UnknownFieldException.
          throw new UnknownFieldException(index);
      }
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    // str to str7 follow descriptor order, product first and phone last.
    return new SendSmsReq(i2, str, str2, str3, str4, str5, str6, str7);
  }

  @Override
  public void serialize(Encoder encoder, Object value) {
    var sendSmsReq = (SendSmsReq) value;
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(sendSmsReq, "value");
    var pluginGeneratedSerialDescriptor = descriptor;
    var beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
    // This serializer writes only index 6 itself; every other element is left to writeSelf, which
    // gets the same encoder and descriptor.
    DeviceProfile.writeSelf(sendSmsReq, beginStructure, pluginGeneratedSerialDescriptor);
    // phone is written with no default check, after writeSelf and before endStructure.
    beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 6, sendSmsReq.phone);
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
  }

  @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }
}
