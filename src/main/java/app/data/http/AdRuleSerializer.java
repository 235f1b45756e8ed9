/*
 * Converts AdRule to and from kotlinx.serialization structures as four elements, ap_id, name,
 * enabled and source_config, all marked optional in the shared descriptor. Decoding reads elements
 * in whatever order the decoder reports them and records each index it saw as a bit in a mask. It
 * then passes that mask with the raw values to AdRule's mask-taking constructor, which deals with
 * absent elements. Encoding writes each element only when it differs from its default or the
 * encoder asks for defaults. Both directions take the serializer for source_config from
 * AdRule.CHILD_SERIALIZERS at index 3.
 */
package app.data.http;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AdRuleSerializer implements GeneratedSerializer {
  public static final AdRuleSerializer INSTANCE;
  /**
   * Built once in the static block; its element indexes 0 to 3 must match the index branches in
   * deserialize and serialize.
   */
  public static final PluginGeneratedSerialDescriptor descriptor;

  @Override
  public KSerializer[] childSerializers() {
    // Order follows the descriptor: name and source_config are wrapped as nullable, while ap_id
    // and enabled are not.
    var kSerializerArr = AdRule.CHILD_SERIALIZERS;
    return new KSerializer[]{StringSerializer.INSTANCE,
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE,
        BuiltinSerializersKt.getNullable(kSerializerArr[3])};
  }

  static {
    var s = new AdRuleSerializer();
    INSTANCE = s;
    descriptor = new PluginGeneratedSerialDescriptor("app.data.http.AdRule", s, 4);
    // The true flag marks an element optional, so input may leave it out without this serializer
    // reporting it missing.
    descriptor.addElement("ap_id", true);
    descriptor.addElement("name", true);
    descriptor.addElement("enabled", true);
    descriptor.addElement("source_config", true);
  }

  @Override
  public SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public Object deserialize(Decoder decoder) {
    Intrinsics.checkNotNullParameter(decoder, "decoder");
    var pluginGeneratedSerialDescriptor = descriptor;
    var kSerializerArr = AdRule.CHILD_SERIALIZERS;
    var beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
    beginStructure.decodeSequentially();
    String str = null;
    String str2 = null;
    List list = null;
    // i2 is the seen-mask: 1 for ap_id, 2 for name, 4 for enabled and 8 for source_config; input
    // holding only ap_id and enabled ends with 1 | 4 = 5.
    int i2 = 0;
    boolean z = true;
    int i3 = 0;
    while (z) {
      var index = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
      // -1 is the decoder's end-of-structure signal, which ends the loop.
      if (index == -1) {
        z = false;
      } else if (index == 0) {
        str = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
        i2 |= 1;
      } else if (index == 1) {
        // The value decoded so far is passed back in, so a repeated key is decoded against the
        // earlier value.
        str2 = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1,
            StringSerializer.INSTANCE, str2);
        i2 |= 2;
      } else if (index == 2) {
        i3 = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 2);
        i2 |= 4;
      } else if (index == 3) {
        list = (List) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3,
            kSerializerArr[3], list);
        i2 |= 8;
      } else {
        // Any index outside 0 to 3 aborts decoding with UnknownFieldException.
        throw new UnknownFieldException(index);
      }
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    // Locals for unseen elements are still null or 0 here; the mask travels alongside them so the
    // constructor can tell them apart from decoded values.
    return new AdRule(i2, str, str2, i3, list);
  }

  @Override
  public void serialize(Encoder encoder, Object value) {
    var adRule = (AdRule) value;
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(adRule, "value");
    var companion = AdRule.Companion;
    var pluginGeneratedSerialDescriptor = descriptor;
    var beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
    // Default values are skipped unless j() says otherwise.
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || !Intrinsics.areEqual(
        adRule.apId, "")) {
      // ap_id counts as default when it equals the empty string.
      beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, adRule.apId);
    }
    // name and source_config count as default when null, and enabled when 0.
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || adRule.name != null) {
      beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1,
          StringSerializer.INSTANCE, adRule.name);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || adRule.enabled != 0) {
      beginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 2, adRule.enabled);
    }
    if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || adRule.sourceConfig != null) {
      beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3,
          AdRule.CHILD_SERIALIZERS[3], adRule.sourceConfig);
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
  }

  @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    // AdRule has no type parameters, so the array is empty.
    return new kotlinx.serialization.KSerializer[0];
  }
}
