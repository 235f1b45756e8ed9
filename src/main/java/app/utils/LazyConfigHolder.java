/*
 * Keeps date formatters that are each built from a fixed pattern on first use, held in Lazy
 * wrappers. Three of them are reached through getters that unwrap their Lazy. secondaryConfig and
 * tertiaryConfig have no getter and are read through their public fields.
 */
package app.utils;

import app.util3.FlowUtils;
import kotlin.Lazy;
import app.time.DateFormatter;

/**
 * Holds lazily created shared instances.
 */
public abstract class LazyConfigHolder {

    public static final Lazy primaryConfig;
    public static final Lazy secondaryConfig;
    public static final Lazy tertiaryConfig;
    public static final Lazy quaternaryConfig;
    public static final Lazy quinaryConfig;

    // The date formats DispatchFunction's kinds 21 to 27 give.
    static {
        FlowUtils.lazy(() -> DateFormatter.forPattern("yyyy-MM-dd HH:mm:ss SSS"));
        primaryConfig = FlowUtils.lazy(() -> DateFormatter.forPattern("yyyy-MM-dd HH:mm:ss"));
        secondaryConfig = FlowUtils.lazy(() -> DateFormatter.forPattern("yyyy-MM-dd HH:mm"));
        tertiaryConfig = FlowUtils.lazy(() -> DateFormatter.forPattern("yyyy-MM-dd"));
        FlowUtils.lazy(() -> DateFormatter.forPattern("MMddHHmm"));
        // Month and day are not zero-padded here, and a dot separates hour and minute.
        quaternaryConfig = FlowUtils.lazy(() -> DateFormatter.forPattern("yyyy-M-d HH.mm"));
        // Unlike the other patterns, this one has no spaces or colons, only digits and
        // underscores.
        quinaryConfig = FlowUtils.lazy(() -> DateFormatter.forPattern("yyyy_M_d_HHmmssSSS"));
    }

    public static final DateFormatter getPrimaryConfig() {
        // getValue builds the formatter on the first call and returns the same instance on later
        // calls.
        return (DateFormatter) primaryConfig.getValue();
    }

    public static final DateFormatter getQuaternaryConfig() {
        return (DateFormatter) quaternaryConfig.getValue();
    }

    public static final DateFormatter getQuinaryConfig() {
        return (DateFormatter) quinaryConfig.getValue();
    }
}
