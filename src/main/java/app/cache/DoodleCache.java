/*
 * Persists the list of saved doodle signatures as one JSON string under the key "signatures" in
 * its own MMKV store. It uses the Json codec and element serializer that DoodleSteps provides.
 * Reads and writes build the same list serializer, so a list written by setSignatures decodes back
 * in getSignatures.
 */
package app.cache;

import com.tencent.mmkv.MMKV;

import kotlin.collections.CollectionsKt;

import app.widget.doodle.DoodleSteps;

import java.util.List;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.KSerializer;

import kotlin.Result;
import kotlin.ResultKt;



import kotlin.jvm.internal.Intrinsics;

/**
 * MMKV store for doodle data
 * Stores saved signatures
 */
public abstract class DoodleCache {
    /**
     * MMKV store for doodle signatures
     */
    public static final MMKV store = MMKV.s("DoodleCache");

    /**
     * Gets saved signatures
     * Returns empty list if none saved or parsing fails
     */
    public static List<DoodleSteps> getSignatures() {
        DoodleSteps.Companion companion = DoodleSteps.Companion;
        String str = store.i("signatures");
        // A missing or zero-length value skips decoding and yields the empty list below.
        if (str != null && str.length() != 0) {
            Object result;
            try {
                Json jsonCodec = companion.getJson();
                KSerializer dVar = BuiltinSerializersKt.ListSerializer(companion.serializer());
                result = (List) jsonCodec.decodeFromString(dVar, str);
            } catch (Throwable th) {
                // Any decode error, including malformed JSON, becomes a failure marker instead of
                // propagating, so reading never throws to the caller.
                result = ResultKt.createFailure(th);
            }
            if (!(result instanceof Result.Failure)) {
                return (List<DoodleSteps>) result;
            }
        }
        return CollectionsKt.emptyList();
    }

    /** Saves signatures to cache as JSON */
    public static void setSignatures(List<DoodleSteps> list) {
        Intrinsics.checkNotNullParameter(list, "value");
        MMKV mmkv = store;
        DoodleSteps.Companion companion = DoodleSteps.Companion;
        Json jsonCodec = companion.getJson();
        KSerializer dVar = BuiltinSerializersKt.ListSerializer(companion.serializer());
        // The whole list replaces the previous value; an empty list is written as an empty JSON
        // array, not removed.
        mmkv.p("signatures", jsonCodec.encodeToString(dVar, list));
    }
}
