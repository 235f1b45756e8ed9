/*
 * Encodes and decodes LoginResult as three optional elements: token, a nullable user handled by
 * UserSerializer, and key. deserialize collects each element the decoder reports into a local,
 * marks it in a bit mask, and builds the result through LoginResult's mask-taking constructor.
 * serialize leaves out a token or key equal to "" and a null user, unless the encoder asks for
 * defaults.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class LoginResultSerializer implements GeneratedSerializer {
  public static final LoginResultSerializer INSTANCE;
  public static final PluginGeneratedSerialDescriptor descriptor;

  @Override
  public KSerializer[] childSerializers() {
    // Index 1 is wrapped as nullable, so user may be null in both directions.
    return new KSerializer[]{StringSerializer.INSTANCE,
        BuiltinSerializersKt.getNullable(UserSerializer.INSTANCE), StringSerializer.INSTANCE};
  }

  static {
    var s = new LoginResultSerializer();
    INSTANCE = s;
    descriptor = new PluginGeneratedSerialDescriptor("app.data.http.LoginResult", s, 3);
    descriptor.addElement("token", true);
    descriptor.addElement("user", true);
    descriptor.addElement("key", true);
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
    String str2 = null;
    // i2 is the seen-mask: 1 for token, 2 for user, 4 for key; a body with token and key but no
    // user yields 5.
    int i2 = 0;
    boolean z = true;
    while (z) {
      var index = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
      // -1 means no elements remain.
      if (index == -1) {
        z = false;
      } else if (index == 0) {
        str = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
        i2 |= 1;
      } else if (index == 1) {
        // Passing the current user back lets a repeated user key decode against the earlier value.
        user = (User) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1,
            UserSerializer.INSTANCE, user);
        i2 |= 2;
      } else if (index == 2) {
        str2 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
        i2 |= 4;
      } else {
        // Indexes other than 0 to 2 fail with UnknownFieldException.
        throw new UnknownFieldException(index);
      }
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    // Values whose bits are unset are still null here; the mask passed with them marks which ones
    // were read.
    return new LoginResult(i2, str, user, str2);
  }

  @Override
  public void serialize(Encoder encoder, Object value) {
    var loginResult = (LoginResult) value;
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(loginResult, "value");
    var pluginGeneratedSerialDescriptor = descriptor;
    var beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
    // Default values are skipped unless j() says otherwise.
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || !Intrinsics.areEqual(
        loginResult.token, "")) {
      beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, loginResult.token);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || loginResult.user != null) {
      // A non-null user is written through UserSerializer; null is written only when defaults are
      // requested.
      beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, UserSerializer.INSTANCE,
          loginResult.user);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || !Intrinsics.areEqual(
        loginResult.key, "")) {
      beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 2, loginResult.key);
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
  }

  @Override
  public final KSerializer[] typeParametersSerializers() {
    // LoginResult has no type parameters, so the array is empty.
    return new KSerializer[0];
  }
}
