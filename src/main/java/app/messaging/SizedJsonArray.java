/*
 * Estimates JSON text length: extraSize starts at 2 for the brackets and grows by each SizeAware
 * element's size. getSize adds one comma per gap.
 */
package app.messaging;

import org.json.JSONArray;

public final class SizedJsonArray extends JSONArray implements SizeAware {

    public int extraSize = 2;

    @Override
    public final int getSize() {
        return (length() - 1) + this.extraSize;
    }

    @Override
    public final JSONArray put(Object obj) {
        if (obj instanceof SizeAware) {
            this.extraSize = ((SizeAware) obj).getSize() + this.extraSize;
        }
        return super.put(obj);
    }
}
