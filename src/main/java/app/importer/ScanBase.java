package app.importer;

import app.convert3.FileRepository;
import app.time.DateFormatter;

public abstract class ScanBase {
    public static final DateFormatter DATE_FORMAT;
    public final FileRepository params;

    static {
        // Shared "yyyy-MM-dd" formatter that names the per-day scan folders.
        DATE_FORMAT = DateFormatter.forPattern("yyyy-MM-dd");
    }

    public ScanBase(FileRepository params) {

        this.params = params;
    }
}
