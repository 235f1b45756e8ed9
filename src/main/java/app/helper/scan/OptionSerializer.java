/*
 * Stores an ImgFilter as its integer value and rebuilds it from that number on read.
 */
package app.helper.scan;

import app.crop.model.ImgFilter;

public final class OptionSerializer extends IntEnumSerializer {
    public OptionSerializer() {
        super(code -> new ImgFilter(((Number) code).intValue()), filter -> ((ImgFilter) filter).value);
    }
}
