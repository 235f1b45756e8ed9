/*
 * Encodes and decodes Plan for kotlinx.serialization against a fixed 13-element descriptor, in
 * which each element's position gives both its index and its bit. deserialize reads elements in
 * whatever order the decoder yields them and records each one it sees as a bit in a mask. It then
 * passes the mask and the values to Plan's constructor. serialize writes the fields in index order
 * and may leave out default values. The descriptor, the switch in deserialize, the indexes in
 * serialize and childSerializers all share one order, so any change must be made to all four
 * together.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
public final class PlanSerializer implements kotlinx.serialization.internal.GeneratedSerializer {

    /**
     * The one shared instance; it is created in the static block before the descriptor, because
     * the descriptor takes it as its serializer argument.
     */
    public final static app.data.http.PlanSerializer INSTANCE;
    public final static kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        PlanSerializer serializer = new PlanSerializer();
        INSTANCE = serializer;

        // 13 is the element count; each addElement call below passes true, which marks that
        // element as optional so an input may leave it out.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pooled = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.Plan", serializer, 13);
        // Call order sets each index, from id at 0 to period at 12; names are the wire names, so
        // currency_code and first_price map to the currencyCode and firstPrice fields.
        pooled.addElement("id", true);
        pooled.addElement("product", true);
        pooled.addElement("plan", true);
        pooled.addElement("describe", true);
        pooled.addElement("tag", true);
        pooled.addElement("price", true);
        pooled.addElement("currency_code", true);
        pooled.addElement("cycle", true);
        pooled.addElement("quantity", true);
        pooled.addElement("edition", true);
        pooled.addElement("os", true);
        pooled.addElement("first_price", true);
        pooled.addElement("period", true);
        descriptor = pooled;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder composite = decoder.beginStructure(desc);
        // The result is discarded, so decoding always goes through the index loop below, even when
        // the format could read the elements sequentially.
        composite.decodeSequentially();
        boolean cursor = true;

        // Mask of the elements read, where element i sets bit 1 shifted left by i; for example,
        // reading only id and price gives 1 | 32 = 33.
        int buckets = 0;

        // Each local starts at 0, 0.0 or null; if its element never arrives, its mask bit stays
        // clear, which marks that placeholder as not read.
        long field0 = 0L;
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;

        double field5 = 0.0;

        String field6 = null;
        String field7 = null;

        int field8 = 0;

        String field9 = null;
        String field10 = null;

        double field11 = 0.0;

        int field12 = 0;

        // Runs until decodeElementIndex returns -1; if an index repeats, the later value
        // overwrites the earlier one and sets the same bit again.
        while (cursor) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                // Index -1 ends the loop. Any index outside 0–12 throws kotlinx.serialization.UnknownFieldException with that index.
                case -1:
                    cursor = false;
                    break;
                case 0:
                    field0 = composite.decodeLongElement(desc, 0);
                    buckets |= 1;
                    break;
                case 1:
                    field1 = composite.decodeStringElement(desc, 1);
                    buckets |= 2;
                    break;
                case 2:
                    field2 = composite.decodeStringElement(desc, 2);
                    buckets |= 4;
                    break;
                case 3:
                    field3 = composite.decodeStringElement(desc, 3);
                    buckets |= 8;
                    break;
                case 4:
                    field4 = composite.decodeStringElement(desc, 4);
                    buckets |= 16;
                    break;
                case 5:
                    field5 = composite.decodeDoubleElement(desc, 5);
                    buckets |= 32;
                    break;
                case 6:
                    field6 = composite.decodeStringElement(desc, 6);
                    buckets |= 64;
                    break;
                case 7:
                    field7 = composite.decodeStringElement(desc, 7);
                    buckets |= 128;
                    break;
                case 8:
                    field8 = composite.decodeIntElement(desc, 8);
                    buckets |= 256;
                    break;
                case 9:
                    field9 = composite.decodeStringElement(desc, 9);
                    buckets |= 512;
                    break;
                case 10:
                    field10 = composite.decodeStringElement(desc, 10);
                    buckets |= 1024;
                    break;
                case 11:
                    field11 = composite.decodeDoubleElement(desc, 11);
                    buckets |= 2048;
                    break;
                case 12:
                    field12 = composite.decodeIntElement(desc, 12);
                    buckets |= 4096;
                    break;
                default:
                    throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }

        // Closes the structure before Plan is built, so the decoder has finished the whole object
        // even if the Plan constructor then throws.
        composite.endStructure(desc);

        // The mask comes first, followed by the values in element order 0 to 12, which is the
        // argument order Plan's deserialization constructor takes.
        return new Plan(
                buckets,
                field0,
                field1,
                field2,
                field3,
                field4,
                field5,
                field6,
                field7,
                field8,
                field9,
                field10,
                field11,
                field12
        );
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object instance) {
        // The cast runs before the null checks, so a non-Plan instance throws ClassCastException;
        // a null passes the cast and then fails the "value" check.
        Plan that = (Plan) instance;

        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(that, "value");

        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder composite = encoder.beginStructure(desc);

        // Each field is written when composite.shouldEncodeElementDefault(desc) is true or the value differs from its
        // default (0, 0.0 or ""). For example, id 0 with product "x" skips id and writes product.
        boolean canon3 = true; // id
        if (!(composite.shouldEncodeElementDefault(desc, 0)) && that.id == 0L)
            canon3 = false;
        if (canon3)
            composite.encodeLongElement(desc, 0, that.id);

        boolean canon1 = true; // product
        if (!(composite.shouldEncodeElementDefault(desc, 1)) && Intrinsics.areEqual(that.product, ""))
            canon1 = false;
        if (canon1)
            composite.encodeStringElement(desc, 1, that.product);

        boolean canon2 = true; // plan
        if (!(composite.shouldEncodeElementDefault(desc, 2)) && Intrinsics.areEqual(that.plan, ""))
            canon2 = false;
        if (canon2)
            composite.encodeStringElement(desc, 2, that.plan);

        boolean canon5 = true; // describe
        if (!(composite.shouldEncodeElementDefault(desc, 3)) && Intrinsics.areEqual(that.describe, ""))
            canon5 = false;
        if (canon5)
            composite.encodeStringElement(desc, 3, that.describe);

        boolean canon6 = true; // tag
        if (!(composite.shouldEncodeElementDefault(desc, 4)) && Intrinsics.areEqual(that.tag, ""))
            canon6 = false;
        if (canon6)
            composite.encodeStringElement(desc, 4, that.tag);

        boolean canon8 = true; // price
        // Doubles are compared with Double.compare, so -0.0 counts as different from 0.0 and is
        // written, and NaN is written too.
        double c8 = that.price;
        if (!(composite.shouldEncodeElementDefault(desc, 5)) && Double.compare(c8, 0.0) == 0)
            canon8 = false;
        if (canon8)
            composite.encodeDoubleElement(desc, 5, c8);

        boolean canon10 = true; // currencyCode
        if (!(composite.shouldEncodeElementDefault(desc, 6)) && Intrinsics.areEqual(that.currencyCode, ""))
            canon10 = false;
        if (canon10)
            composite.encodeStringElement(desc, 6, that.currencyCode);

        boolean canon11 = true; // cycle
        if (!(composite.shouldEncodeElementDefault(desc, 7)) && Intrinsics.areEqual(that.cycle, ""))
            canon11 = false;
        if (canon11)
            composite.encodeStringElement(desc, 7, that.cycle);

        boolean canon9 = true; // quantity
        // The integer fields quantity and period treat 0 as their default, in the same way id
        // treats 0L.
        if (!(composite.shouldEncodeElementDefault(desc, 8)) && that.quantity == 0)
            canon9 = false;
        if (canon9)
            composite.encodeIntElement(desc, 8, that.quantity);

        boolean canon7 = true; // edition
        if (!(composite.shouldEncodeElementDefault(desc, 9)) && Intrinsics.areEqual(that.edition, ""))
            canon7 = false;
        if (canon7)
            composite.encodeStringElement(desc, 9, that.edition);

        boolean canon12 = true; // os
        if (!(composite.shouldEncodeElementDefault(desc, 10)) && Intrinsics.areEqual(that.os, ""))
            canon12 = false;
        if (canon12)
            composite.encodeStringElement(desc, 10, that.os);

        boolean canon14 = true; // firstPrice
        double c14 = that.firstPrice;
        if (!(composite.shouldEncodeElementDefault(desc, 11)) && Double.compare(c14, 0.0) == 0)
            canon14 = false;
        if (canon14)
            composite.encodeDoubleElement(desc, 11, c14);

        boolean canon13 = true; // period
        if (!(composite.shouldEncodeElementDefault(desc, 12)) && that.period == 0)
            canon13 = false;
        if (canon13)
            composite.encodeIntElement(desc, 12, that.period);

        composite.endStructure(desc);
    }

    /**
     * Plan has no type parameters, so this array is always empty.
     */
    @Override
    public final KSerializer[] typeParametersSerializers() {
    return new KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // Must follow the descriptor's order: Long for id, Double for price and first_price, Int
        // for quantity and period, and String for the other eight.
        return new kotlinx.serialization.KSerializer[] {
                kotlinx.serialization.internal.LongSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.DoubleSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.IntSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.DoubleSerializer.INSTANCE,
                kotlinx.serialization.internal.IntSerializer.INSTANCE
        };
    }

}
