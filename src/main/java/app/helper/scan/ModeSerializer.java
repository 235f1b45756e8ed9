/*
 * Stores a ScanType as its integer value and rebuilds it from that number on read.
 */
package app.helper.scan;

import app.crop.model.ScanType;

public final class ModeSerializer extends IntEnumSerializer {
    public ModeSerializer() {
        super(code -> new ScanType(((Number) code).intValue()), type -> ((ScanType) type).value);
    }
}
