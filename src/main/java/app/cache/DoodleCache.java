package app.cache;

import com.tencent.mmkv.MMKV;

import collections.EmptyList;

import app.widget.doodle.DoodleSteps;
import app.widget.doodle.DoodleStepsCompanion;

import java.util.List;

import app.serial.JsonCodec;

import lang.Failure;

import app.kotlin.PushUtils;

import serializers.ListCodec;

import util.NullChecks;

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
    public static List getSignatures() {
        DoodleStepsCompanion companion = DoodleSteps.Companion;
        String str = store.i("signatures");
        // A missing or empty value skips decoding and returns the empty list.
        if (str != null && str.length() != 0) {
            Object result;
            try {
                JsonCodec jsonCodec = DoodleSteps.json;
                ListCodec dVar = new ListCodec(companion.serializer());
                result = (List) jsonCodec.decode(dVar, str);
            } catch (Throwable th) {
                result = PushUtils.wrapException(th);
            }
            if (!(result instanceof Failure)) {
                return (List) result;
            }
        }
        return EmptyList.INSTANCE;
    }

    /** Saves signatures to cache as JSON */
    public static void setSignatures(List list) {
        NullChecks.checkParameter(list, "value");
        MMKV mmkv = store;
        DoodleStepsCompanion companion = DoodleSteps.Companion;
        JsonCodec jsonCodec = DoodleSteps.json;
        // This must match the codec and list serializer in getSignatures, or saved data will read
        // back as an empty list.
        ListCodec dVar = new ListCodec(companion.serializer());
        mmkv.p("signatures", jsonCodec.encode(dVar, list));
    }
}
