/*
 * Encodes and decodes UserInfo as six elements: permission, popup, group_id, remain_time, user and
 * login_type, with only user marked non-optional. deserialize reads each element the decoder
 * reports into a typed local, sets its bit in a seen-mask, and passes mask and values to
 * UserInfo's mask-taking constructor. serialize writes user every time through UserSerializer. It
 * writes each other field only when it is not "", false or 0, or when the encoder asks for
 * defaults.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UserInfoSerializer implements GeneratedSerializer {
  public static final UserInfoSerializer INSTANCE;
  public static final PluginGeneratedSerialDescriptor descriptor;

  @Override
  public KSerializer[] childSerializers() {
    // The order matches descriptor indexes: string, boolean, two longs, User, int; none is wrapped
    // as nullable.
    return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE,
        LongSerializer.INSTANCE, LongSerializer.INSTANCE, UserSerializer.INSTANCE,
        IntSerializer.INSTANCE};
  }

  static {
    var s = new UserInfoSerializer();
    INSTANCE = s;
    descriptor = new PluginGeneratedSerialDescriptor("app.data.http.UserInfo", s, 6);
    descriptor.addElement("permission", true);
    descriptor.addElement("popup", true);
    descriptor.addElement("group_id", true);
    descriptor.addElement("remain_time", true);
    // false makes user the one element the descriptor marks as required.
    descriptor.addElement("user", false);
    descriptor.addElement("login_type", true);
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
    User user = null;
    // z holds popup and z2 drives the loop; i2 is the seen-mask, j2 holds group_id, j3 remain_time
    // and i3 login_type.
    boolean z = false;
    int i2 = 0;
    long j2 = 0;
    long j3 = 0;
    int i3 = 0;
    boolean z2 = true;
    while (z2) {
      var index = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
      switch (index) {
        case -1:
          // -1 ends the element loop.
          z2 = false;
          break;
        case 0:
          str = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
          i2 |= 1;
          break;
        case 1:
          z = beginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 1);
          i2 |= 2;
          break;
        case 2:
          j2 = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 2);
          i2 |= 4;
          break;
        case 3:
          j3 = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 3);
          i2 |= 8;
          break;
        case 4:
          // user goes through decodeSerializableElement rather than the nullable variant, passing
          // the current value along for repeated keys.
          user = (User) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 4,
              UserSerializer.INSTANCE, user);
          i2 |= 16;
          break;
        case 5:
          i3 = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 5);
          // Bit values run 1, 2, 4, 8, 16, 32 for indexes 0 to 5; input with permission, user and
          // login_type gives 1 | 16 | 32 = 49.
          i2 |= 32;
          break;
        default:
          // Indexes other than 0 to 5 fail with UnknownFieldException.
          throw new UnknownFieldException(index);
      }
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    // user stays null when the input had none, and the mask then lacks bit 16.
    return new UserInfo(i2, str, z, j2, j3, user, i3);
  }

  @Override
  public void serialize(Encoder encoder, Object value) {
    var userInfo = (UserInfo) value;
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(userInfo, "value");
    var pluginGeneratedSerialDescriptor = descriptor;
    var beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
    // Default values are skipped unless j() says otherwise.
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || !Intrinsics.areEqual(
        userInfo.permission, "")) {
      beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, userInfo.permission);
    }
    // popup is written when true; false is its default.
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || userInfo.popup) {
      beginStructure.encodeBooleanElement(pluginGeneratedSerialDescriptor, 1, userInfo.popup);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || userInfo.groupId != 0) {
      beginStructure.encodeLongElement(pluginGeneratedSerialDescriptor, 2, userInfo.groupId);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || userInfo.remainTime != 0) {
      beginStructure.encodeLongElement(pluginGeneratedSerialDescriptor, 3, userInfo.remainTime);
    }
    // No default check here, so user is always written.
    beginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 4,
        UserSerializer.INSTANCE, userInfo.user);
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 5) || userInfo.loginType != 0) {
      beginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 5, userInfo.loginType);
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
  }

  @Override
  public final KSerializer[] typeParametersSerializers() {
    // UserInfo has no type parameters, so the array is empty.
    return new KSerializer[0];
  }
}
