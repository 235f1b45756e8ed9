/*
 * Converts AdRules values to and from kotlinx.serialization encoders as two optional elements:
 * md5, a string, and ad_rules, a nullable list whose serializer comes from
 * AdRules.CHILD_SERIALIZERS. Decoding records each element it reads in a presence bitmask and
 * passes the mask and the values to the AdRules constructor. Encoding leaves out an element that
 * still holds its default, unless the encoder asks for defaults.
 */
package app.data.http;

import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

public final class AdRulesSerializer implements GeneratedSerializer {

    public static final AdRulesSerializer INSTANCE = new AdRulesSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Index 0 is md5 and index 1 is ad_rules, and these are the indices the decode loop and
        // the encode calls use. The true flag marks each element as optional.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.AdRules", INSTANCE, 2);
        generatedDescriptor.addElement("md5", true);
        generatedDescriptor.addElement("ad_rules", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public AdRules deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
        KSerializer[] childSerializers = AdRules.CHILD_SERIALIZERS;
        compositeDecoder.decodeSequentially();
        List adRules = null;
        String md5 = null;
        int decoding = 1;
        int seen = 0;
        // Elements may arrive in any order, and the loop ends when decodeElementIndex returns -1.
        // An input with only ad_rules ends with seen = 2, and md5 stays null here.
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(generatedDescriptor);
            if (index == -1) {
                decoding = 0;
            } else if (index == 0) {
                md5 = compositeDecoder.decodeStringElement(generatedDescriptor, 0);
                seen |= 1;
            } else {
                // Any index other than 0 or 1 raises UnknownFieldException, so an unknown element
                // stops decoding instead of being ignored.
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                adRules = (List) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 1, childSerializers[1], adRules);
                seen |= 2;
            }
        }
        compositeDecoder.endStructure(generatedDescriptor);
        return new AdRules(seen, md5, adRules);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        AdRules value = (AdRules) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(generatedDescriptor);
        AdRulesCompanion adRulesCompanion = AdRules.Companion;
        // md5 is skipped when it equals '' and ad_rules when it is null. A value holding both
        // defaults therefore encodes as an empty structure unless shouldEncodeElementDefault
        // returns true.
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 0) || !Intrinsics.areEqual(value.md5, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 0, value.md5);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 1) || value.adRules != null) {
            compositeEncoder.encodeNullableSerializableElement(generatedDescriptor, 1, AdRules.CHILD_SERIALIZERS[1], value.adRules);
        }
        compositeEncoder.endStructure(generatedDescriptor);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order must match the descriptor indices. ad_rules is wrapped as nullable because the
        // list may be null on either side.
        return new KSerializer[]{StringSerializer.INSTANCE, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(AdRules.CHILD_SERIALIZERS[1])};
    }
}
