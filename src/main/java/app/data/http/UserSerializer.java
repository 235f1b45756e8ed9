/*
 * Converts User to and from kotlinx.serialization's element format with twelve optional elements.
 * Decoding reads elements in any order into locals, marks each in a bitmask and lets the User
 * constructor supply defaults for the rest. Encoding skips each element that equals that same
 * default unless the format asks for defaults. bindings goes through User.typeSerializers, while
 * superVip and vip go through nullable wrappers of their serializers.
 */
package app.data.http;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class UserSerializer implements GeneratedSerializer {
   public static final UserSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // INSTANCE is set before the descriptor is built because the descriptor takes the serializer
      // as an argument.
      UserSerializer instance = new UserSerializer();
      INSTANCE = instance;
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.User", instance, 12);
      // Every element is added with true, meaning optional; the names are the wire keys, and their
      // order defines indexes 0 to 11.
      serialDescriptor.addElement("id", true);
      serialDescriptor.addElement("name", true);
      serialDescriptor.addElement("mobile", true);
      serialDescriptor.addElement("email", true);
      serialDescriptor.addElement("qq", true);
      serialDescriptor.addElement("wechat", true);
      serialDescriptor.addElement("headimgUrl", true);
      serialDescriptor.addElement("status", true);
      serialDescriptor.addElement("bindings", true);
      serialDescriptor.addElement("superVip", true);
      serialDescriptor.addElement("vip", true);
      serialDescriptor.addElement("bound", true);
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
      // Slot 8 of this array is the list serializer for bindings; the other slots are not used
      // here.
      KSerializer[] serializers = User.typeSerializers;
      // Its result is not used; the index loop handles any element order.
      input.decodeSequentially();
      List bindings = null;
      Vip vip = null;
      SuperVip superVip = null;
      String id = null;
      String name = null;
      String mobile = null;
      String email = null;
      String qq = null;
      String wechat = null;
      String headimgUrl = null;
      // Bit values double per index: id is 1, name is 2, and so on up to bound at 2048.
      int seen = 0;
      int status = 0;
      int bound = 0;
      boolean reading = true;

      while(reading) {
         int index = input.decodeElementIndex(desc);
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            id = input.decodeStringElement(desc, 0);
            seen |= 1;
            break;
         case 1:
            name = input.decodeStringElement(desc, 1);
            seen |= 2;
            break;
         case 2:
            mobile = input.decodeStringElement(desc, 2);
            seen |= 4;
            break;
         case 3:
            email = input.decodeStringElement(desc, 3);
            seen |= 8;
            break;
         case 4:
            qq = input.decodeStringElement(desc, 4);
            seen |= 16;
            break;
         case 5:
            wechat = input.decodeStringElement(desc, 5);
            seen |= 32;
            break;
         case 6:
            headimgUrl = input.decodeStringElement(desc, 6);
            seen |= 64;
            break;
         case 7:
            status = input.decodeIntElement(desc, 7);
            seen |= 128;
            break;
         case 8:
            // The value already read is passed in as the merge base if the bindings key appears
            // again.
            bindings = (List)input.decodeSerializableElement(desc, 8, serializers[8], bindings);
            seen |= 256;
            break;
         case 9:
            // Accepts an explicit null and sets the bit either way; the constructor's default for
            // this element is also null.
            superVip = (SuperVip)input.decodeNullableSerializableElement(desc, 9, SuperVipSerializer.INSTANCE, superVip);
            seen |= 512;
            break;
         case 10:
            vip = (Vip)input.decodeNullableSerializableElement(desc, 10, VipSerializer.INSTANCE, vip);
            seen |= 1024;
            break;
         case 11:
            bound = input.decodeIntElement(desc, 11);
            seen |= 2048;
            break;
         default:
            // Any index beyond 11 is an element the descriptor does not know, and it aborts
            // decoding.
            throw new UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      // For example, input with only status=2 and bound=1 yields seen=128|2048=2176, so status and
      // bound keep the decoded values and all other fields take their defaults.
      return new User(seen, id, name, mobile, email, qq, wechat, headimgUrl, status, bindings, superVip, vip, bound);
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      User user = (User)value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(user, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // Each optional element is written when shouldEncodeElementDefault is true or the value
      // differs from the constructor default. For example, an empty id is omitted, while "42" is
      // written.
      if(output.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(user.id, "")) {
         output.encodeStringElement(desc, 0, user.id);
      }

      if(output.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(user.name, "")) {
         output.encodeStringElement(desc, 1, user.name);
      }

      if(output.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(user.mobile, "")) {
         output.encodeStringElement(desc, 2, user.mobile);
      }

      if(output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(user.email, "")) {
         output.encodeStringElement(desc, 3, user.email);
      }

      if(output.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(user.qq, "")) {
         output.encodeStringElement(desc, 4, user.qq);
      }

      if(output.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(user.wechat, "")) {
         output.encodeStringElement(desc, 5, user.wechat);
      }

      if(output.shouldEncodeElementDefault(desc, 6) || !Intrinsics.areEqual(user.headimgUrl, "")) {
         output.encodeStringElement(desc, 6, user.headimgUrl);
      }

      // Integer elements compare against 0, so status 0 is left out unless defaults are requested.
      if(output.shouldEncodeElementDefault(desc, 7) || user.status != 0) {
         output.encodeIntElement(desc, 7, user.status);
      }

      boolean encodeDefaults = output.shouldEncodeElementDefault(desc, 8);
      List bindings = user.bindings;
      // Intrinsics.areEqual uses List.equals, so any empty list, not only the shared empty
      // instance, counts as the default and is skipped.
      if(encodeDefaults || !Intrinsics.areEqual(bindings, CollectionsKt.emptyList())) {
         output.encodeSerializableElement(desc, 8, User.typeSerializers[8], bindings);
      }

      // Non-null values go through the nullable wrapper; a null is written only when defaults are
      // requested.
      if(output.shouldEncodeElementDefault(desc, 9) || user.superVip != null) {
         output.encodeNullableSerializableElement(desc, 9, SuperVipSerializer.INSTANCE, user.superVip);
      }

      if(output.shouldEncodeElementDefault(desc, 10) || user.vip != null) {
         output.encodeNullableSerializableElement(desc, 10, VipSerializer.INSTANCE, user.vip);
      }

      if(output.shouldEncodeElementDefault(desc, 11) || user.bound != 0) {
         output.encodeIntElement(desc, 11, user.bound);
      }

      output.endStructure(desc);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return new KSerializer[0];
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The order must match the descriptor: strings for 0 to 6, ints for status and bound, the
      // list serializer from User.typeSerializers for bindings, and nullable wrappers for superVip
      // and vip so that explicit nulls are accepted.
      KSerializer[] serializers = User.typeSerializers;
      KSerializer[] children = new KSerializer[12];
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      children[0] = stringSerializer;
      children[1] = stringSerializer;
      children[2] = stringSerializer;
      children[3] = stringSerializer;
      children[4] = stringSerializer;
      children[5] = stringSerializer;
      children[6] = stringSerializer;
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      children[7] = intSerializer;
      children[8] = serializers[8];
      children[9] = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(SuperVipSerializer.INSTANCE);
      children[10] = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(VipSerializer.INSTANCE);
      children[11] = intSerializer;
      return children;
   }
}
