/*
 * Converts a CropAction to and from JSON in one of two shapes: a bare integer for the three preset
 * modes, or an object holding a Quad's width, height and corner points. Only JSON encoders and
 * decoders are accepted, and any other format fails the requirement check at the start of each
 * method. The descriptor is an empty class named Crop, so the code here, not descriptor elements,
 * defines the JSON layout. Serialize writes either a number or the object, and deserialize reads
 * back whichever of the two it finds.
 */
package app.helper.scan;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.scan.PointF2;
import app.scan.Quad;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.crop.model.CropAction;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class CropSerializer implements KSerializer {
    /**
     * An element-free class descriptor that only gives the type a serial name, since the fields
     * are read and written by hand as JSON elements.
     */
    public final SerialDescriptor descriptor = SerialDescriptorsKt.buildClassSerialDescriptor("Crop", new SerialDescriptor[0], builder -> Unit.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        if (!(decoder instanceof JsonDecoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The whole value is read as one JsonElement, so its shape (number or object) decides
        // which branch runs.
        JsonElement jsonContent = ((JsonDecoder) decoder).decodeJsonElement();
        if (jsonContent instanceof JsonPrimitive) {
            Integer num = CropAction.NO_CROP;
            // The value is read as an integer mode code, the same form serialize writes for the
            // three presets.
            Integer i = JsonElementKt.getInt((JsonPrimitive) jsonContent);
            // Any value other than the two known modes falls back to no crop
            if (!Intrinsics.areEqual(i, CropAction.FIXED_RATIO) && !Intrinsics.areEqual(i, CropAction.FREE)) {
                i = CropAction.NO_CROP;
            }
            return new CropAction(i);
        }
        if (jsonContent instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonContent;
            JsonElement jsonElement = (JsonElement) jsonObject.get("w");
            // A missing w or h key defaults to 0, so an object holding only p still builds a
            // zero-sized Quad.
            int w = jsonElement != null ? JsonElementKt.getInt(JsonElementKt.getJsonPrimitive(jsonElement)) : 0;
            JsonElement jsonElement2 = (JsonElement) jsonObject.get("h");
            int h = jsonElement2 != null ? JsonElementKt.getInt(JsonElementKt.getJsonPrimitive(jsonElement2)) : 0;
            JsonElement jsonElement3 = (JsonElement) jsonObject.get("p");
            JsonArray points = null;
            // p is optional, but when it is present it must be a JSON array for decoding to go on.
            if (jsonElement3 != null) {
                points = jsonElement3 instanceof JsonArray ? (JsonArray) jsonElement3 : null;
                if (points == null) {
                    JsonElementKt.getJsonArray(jsonElement3);
                    throw null;
                }
            }
            // The Quad is created from the size first, and its point array is then filled in
            // place.
            Quad crop = new Quad(w, h);
            // Points are stored flat as x0, y0, x1, y1, ... for the four corners
            if (points != null && points.size() == 8) {
                PointF2[] pts = crop.points;
                int length = pts.length;
                for (int i = 0; i < length; i++) {
                    PointF2 point = pts[i];
                    // Point i takes entries 2i and 2i+1. With p = [0,0,100,0,100,200,0,200], point
                    // 2 reads entries 4 and 5 and becomes (100, 200). Entries that do not parse as
                    // floats become 0.
                    Float parseFloatOrNull = StringsKt.toFloatOrNull(JsonElementKt.getJsonPrimitive((JsonElement) points.get(i * 2)).getContent());
                    float x = parseFloatOrNull != null ? parseFloatOrNull.floatValue() : 0.0f;
                    Float parseFloatOrNull2 = StringsKt.toFloatOrNull(JsonElementKt.getJsonPrimitive((JsonElement) points.get((i * 2) + 1)).getContent());
                    float y = parseFloatOrNull2 != null ? parseFloatOrNull2.floatValue() : 0.0f;
                    point.setX(x);
                    point.setY(y);
                }
            }
            Integer num2 = CropAction.NO_CROP;
            return new CropAction(crop);
        }
        // Arrays and any other element that is neither a primitive nor an object are rejected
        // here.
        throw new IllegalStateException("Unresolved".toString());
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The CropAction's value is either an Integer mode or a Quad, and the branch below tells
        // them apart by equality with the three mode constants.
        Object obj2 = ((CropAction) obj).value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(obj2, "value");
        if (!(encoder instanceof JsonEncoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        // Only the three known mode values are written as a bare number, which matches what
        // deserialize accepts as a primitive.
        if ((Intrinsics.areEqual(obj2, CropAction.NO_CROP) ? true : Intrinsics.areEqual(obj2, CropAction.FIXED_RATIO)) || Intrinsics.areEqual(obj2, CropAction.FREE)) {
            ((JsonEncoder) encoder).encodeJsonElement(JsonElementKt.JsonPrimitive((Integer) obj2));
        } else {
            JsonEncoder jsonEncoder = (JsonEncoder) encoder;
            // Any other value is treated as a Quad and written as an object with the keys w, h and
            // p.
            Quad crop = (Quad) obj2;
            LinkedHashMap cacheStore = new LinkedHashMap(2);
            cacheStore.put("w", JsonElementKt.JsonPrimitive(crop.getWidth()));
            cacheStore.put("h", JsonElementKt.JsonPrimitive(crop.getHeight()));
            ArrayList i = new ArrayList();
            // Flat x,y pairs in point order.
            for (PointF2 p : crop.points) {
                i.add(JsonElementKt.JsonPrimitive(p.x));
                i.add(JsonElementKt.JsonPrimitive(p.y));
            }
            // The "p" array holds the flat points. Deserialize
            // restores the points only if that is exactly 8 entries.
            cacheStore.put("p", new JsonArray(i));
            jsonEncoder.encodeJsonElement(new JsonObject(cacheStore));
        }
    }

}
