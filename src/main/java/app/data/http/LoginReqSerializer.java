/*
 * Converts LoginReq to and from kotlinx.serialization's element-by-element format. The static
 * block fixes eight named elements: six optional device fields followed by the required phone and
 * code. deserialize reads them in any order into locals and records each in a bitmask that the
 * LoginReq constructor checks. serialize hands the inherited part to DeviceProfile.writeSelf
 * before writing phone and code.
 */
package app.data.http;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;

public final class LoginReqSerializer implements GeneratedSerializer {
   public static final LoginReqSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // INSTANCE is assigned before the descriptor is created because the descriptor constructor
      // takes the serializer as an argument.
      LoginReqSerializer instance = new LoginReqSerializer();
      INSTANCE = instance;
      // Element indexes follow addElement order, and the names given here, such as device_id and
      // os_ver, are the wire keys; the true flag marks an element optional.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.LoginReq", instance, 8);
      serialDescriptor.addElement("product", true);
      serialDescriptor.addElement("os", true);
      serialDescriptor.addElement("device_id", true);
      serialDescriptor.addElement("version", true);
      serialDescriptor.addElement("qd", true);
      serialDescriptor.addElement("os_ver", true);
      // phone and code are added with false, so a payload lacking either fails in the LoginReq
      // constructor after decoding finishes.
      serialDescriptor.addElement("phone", false);
      serialDescriptor.addElement("code", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      // Its result is not used; the loop below reads elements by index either way.
      input.decodeSequentially();
      String product = null;
      String deviceId = null;
      String version = null;
      String qd = null;
      String osVersion = null;
      String phone = null;
      String code = null;
      String os = null;
      // Bit n set means element n was read: product sets 1, os sets 2, and so on up to code at
      // 128.
      int seen = 0;
      int reading = 1;

      while(reading != 0) {
         // Index -1 ends the object, and 0 to 7 map to descriptor elements; any other value
         // reaches the default branch and throws UnknownFieldException.
         int index = input.decodeElementIndex(desc);
         switch(index) {
         case -1:
            reading = 0;
            break;
         case 0:
            product = input.decodeStringElement(desc, 0);
            seen |= 1;
            break;
         case 1:
            os = input.decodeStringElement(desc, 1);
            seen |= 2;
            break;
         case 2:
            deviceId = input.decodeStringElement(desc, 2);
            seen |= 4;
            break;
         case 3:
            version = input.decodeStringElement(desc, 3);
            seen |= 8;
            break;
         case 4:
            qd = input.decodeStringElement(desc, 4);
            seen |= 16;
            break;
         case 5:
            osVersion = input.decodeStringElement(desc, 5);
            seen |= 32;
            break;
         case 6:
            phone = input.decodeStringElement(desc, 6);
            seen |= 64;
            break;
         case 7:
            code = input.decodeStringElement(desc, 7);
            seen |= 128;
            break;
         default:
            throw new UnknownFieldException(index);
         }
      }

      // endStructure runs after the loop so the decoder finishes the object before the LoginReq is
      // built.
      input.endStructure(desc);
      // Absent elements are passed as null alongside the bitmask, and the constructors decide what
      // to do with them. For example, a payload with only phone and code arrives as seen=192.
      return new LoginReq(seen, product, os, deviceId, version, qd, osVersion, phone, code);
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      LoginReq request = (LoginReq)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(request, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // The inherited DeviceProfile part is written by DeviceProfile.writeSelf with the same
      // descriptor. phone and code follow unconditionally because they have no default.
      DeviceProfile.writeSelf(request, output, desc);
      output.encodeStringElement(desc, 6, request.phone);
      output.encodeStringElement(desc, 7, request.code);
      output.endStructure(desc);
   }

   @Override
   public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
        return new kotlinx.serialization.KSerializer[0];
    }

   @Override
   public final KSerializer[] childSerializers() {
      // One serializer per descriptor index, all StringSerializer because every element, including
      // the six inherited ones, is a String.
      KSerializer[] children = new KSerializer[8];
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      children[0] = stringSerializer;
      children[1] = stringSerializer;
      children[2] = stringSerializer;
      children[3] = stringSerializer;
      children[4] = stringSerializer;
      children[5] = stringSerializer;
      children[6] = stringSerializer;
      children[7] = stringSerializer;
      return children;
   }
}
