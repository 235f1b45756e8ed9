package app.utils;

import app.tag.DispatchFunction;
import app.util3.FlowUtils;
import kotlin.Lazy;
import formatting.DateFormatter;

/**
 * Holds lazily created shared instances.
 */
public abstract class LazyConfigHolder {

    /**
     * secondaryConfig and tertiaryConfig have no getters and are read through the fields directly.
     */
    public static final Lazy primaryConfig;
    public static final Lazy secondaryConfig;
    public static final Lazy tertiaryConfig;
    public static final Lazy quaternaryConfig;
    public static final Lazy quinaryConfig;

    static {
        FlowUtils.lazy(DispatchFunction.StorageLookup);
        primaryConfig = FlowUtils.lazy(DispatchFunction.UserLookup);
        secondaryConfig = FlowUtils.lazy(DispatchFunction.MediaLookup);
        tertiaryConfig = FlowUtils.lazy(DispatchFunction.PermissionLookup);
        FlowUtils.lazy(DispatchFunction.ScanLookup);
        quaternaryConfig = FlowUtils.lazy(DispatchFunction.ExportLookup);
        quinaryConfig = FlowUtils.lazy(DispatchFunction.ImportLookup);
    }

    /**
     * Each getter casts its lazy value to DateFormatter. The value is only built when a getter or
     * field read first asks for it.
     */
    public static final DateFormatter getPrimaryConfig() {
        return (DateFormatter) primaryConfig.getValue();
    }

    public static final DateFormatter getQuaternaryConfig() {
        return (DateFormatter) quaternaryConfig.getValue();
    }

    public static final DateFormatter getQuinaryConfig() {
        return (DateFormatter) quinaryConfig.getValue();
    }
}
