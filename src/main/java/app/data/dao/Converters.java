package app.data.dao;

import app.scan.Quad;
import app.sdk.OcrWord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

/**
 * Room type converters of AppDB: dates as epoch millis, the crop quad as comma-separated floats
 * followed by width and height, OCR words as a JSON list.
 */
public final class Converters {

    public static Long toMillis(Date date) {
        return date != null ? date.getTime() : null;
    }

    public static Date toDate(Long millis) {
        return millis != null ? new Date(millis) : null;
    }

    public static int toIntFlag(Integer value) {
        return value != null ? value : 0;
    }

    public static String formatTransform(Quad quad) {
        if (quad == null) return null;
        return ArraysKt.joinToString(quad.toFloatArray(), ",", "", "", -1, "...", null)
                + "," + quad.getWidth() + "," + quad.getHeight();
    }

    /** Unparseable parts are skipped; width and height are read when the text holds both. */
    public static Quad parseTransform(String text) {
        if (text == null || text.length() == 0) return null;
        ArrayList<Float> values = new ArrayList<>();
        for (String part : text.split(",")) {
            Float value = StringsKt.toFloatOrNull(part);
            if (value != null) values.add(value);
        }
        float[] numbers = new float[values.size()];
        for (int i = 0; i < numbers.length; i++) numbers[i] = values.get(i);
        Quad quad = new Quad(0, 0);
        quad.setPoints(numbers);
        if (numbers.length == quad.points.length * 2 + 2) {
            quad.setWidth((int) numbers[numbers.length - 2]);
            quad.setHeight((int) numbers[numbers.length - 1]);
        }
        return quad;
    }

    public static String toJson(List<OcrWord> words) {
        if (words == null || words.isEmpty()) return null;
        return Json.Default.encodeToString(BuiltinSerializersKt.ListSerializer(OcrWord.Companion.serializer()), words);
    }
}
