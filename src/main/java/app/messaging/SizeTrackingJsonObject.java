/*
 * Keeps a running estimate of this object's JSON text length. Each put records a size for its key
 * in entrySizes, and remove or a null value drops that size. getSize adds the braces and the
 * commas.
 */
package app.messaging;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SizeTrackingJsonObject extends JSONObject implements SizeAware {

    public final LinkedHashMap entrySizes = new LinkedHashMap();

    @Override
    public final int getSize() {
        // Example: one entry from put("id", 42), sized 7, gives 2 + 7 + max(1 - 1, 0) = 9, the
        // length of {"id":42}; an empty object gives 2.
        int extraSize = 2;
        for (Integer num : (Collection<Integer>) this.entrySizes.values()) {
            extraSize = num + extraSize;
        }
        return Math.max(length() - 1, 0) + extraSize;
    }

    @Override
    public final JSONObject put(String str, boolean z) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            // Key length plus value text plus 3 for the key's two quotes and the colon; an empty
            // or null key is not tracked.
            this.entrySizes.put(str, String.valueOf(z).length() + str.length() + 3);
        }
        return super.put(str, z);
    }

    @Override
    public final JSONObject put(String str, double d) throws JSONException {
        // super.put runs first, so a value it rejects with JSONException leaves entrySizes
        // unchanged.
        JSONObject put = super.put(str, d);
        if (!TextUtils.isEmpty(str)) {
            int length = str.length();
            this.entrySizes.put(str, String.valueOf(d).length() + length + 3);
        }
        return put;
    }

    @Override
    public final JSONObject put(String str, int i) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.entrySizes.put(str, String.valueOf(i).length() + str.length() + 3);
        }
        return super.put(str, i);
    }

    @Override
    public final JSONObject put(String str, long j) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.entrySizes.put(str, String.valueOf(j).length() + str.length() + 3);
        }
        return super.put(str, j);
    }

    @Override
    public final JSONObject put(String str, Object obj) throws JSONException {
        JSONObject put = super.put(str, obj);
        // A null value removes the key from the JSON object, so its recorded size goes too.
        if (obj == null) {
            this.entrySizes.remove(str);
        }
        if (!TextUtils.isEmpty(str) && obj != null) {
            if (obj instanceof SizeAware) {
                this.entrySizes.put(str, ((SizeAware) obj).getSize() + str.length() + 3);
            } else {
                // Plain values count as quoted text in UTF-8 bytes: put("k", "ab") gives 1 + 2 + 3
                // + 2 = 8, as in "k":"ab".
                this.entrySizes.put(str, str.length() + String.valueOf(obj).getBytes(StandardCharsets.UTF_8).length + 3 + 2);
            }
        }
        return put;
    }

    @Override
    public final Object remove(String str) {
        this.entrySizes.remove(str);
        return super.remove(str);
    }
}
