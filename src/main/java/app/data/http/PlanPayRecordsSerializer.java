/*
 * Serializes PlanPayRecords as a structure with one optional boolean element, purchased. Decoding
 * reads whatever elements appear, records purchased in mask bit 1, and hands both to the
 * PlanPayRecords constructor. Encoding leaves the element out when it is false and defaults are
 * not requested.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
public final class PlanPayRecordsSerializer implements kotlinx.serialization.internal.GeneratedSerializer {

    public static final PlanPayRecordsSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        PlanPayRecordsSerializer serializer = new PlanPayRecordsSerializer();
        INSTANCE = serializer;
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.PlanPayRecords", serializer, 1);
        desc.addElement("purchased", true);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
    return new KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // The single child serializer is the boolean one, matching element 0.
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.BooleanSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        beginStructure.decodeSequentially();
        int mask = 0;
        // purchased stays false, with mask 0, when the input has no purchased element, such as an
        // empty structure.
        boolean purchased = false;
        boolean decodeMore = true;
        while (decodeMore) {
            int index = beginStructure.decodeElementIndex(descriptor2);
            // -1 ends the structure. Any index other than 0 throws UnknownFieldException, since
            // the descriptor has one element.
            if (index == -1) {
                decodeMore = false;
            } else if (index == 0) {
                purchased = beginStructure.decodeBooleanElement(descriptor2, 0);
                mask |= 1;
            } else {
                throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        beginStructure.endStructure(descriptor2);
        return new PlanPayRecords(mask, purchased);
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // The cast expects PlanPayRecords; any other type throws ClassCastException.
        PlanPayRecords value = (PlanPayRecords) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        boolean z2 = false;
        boolean purchased = value.purchased;
        // purchased is written when it is true or when the encoder asks for defaults. So a true
        // value round-trips, while false encodes as an empty structure unless defaults are forced.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || purchased) {
            z2 = true;
        }
        if (z2) {
            beginStructure.encodeBooleanElement(descriptor2, 0, purchased);
        }
        beginStructure.endStructure(descriptor2);
    }
}
