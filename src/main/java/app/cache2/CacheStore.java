/*
 * Wraps one untyped map whose kind the constructor picks, and reads and writes it in three shapes:
 * inner maps keyed by descriptor, ConvertFileDao elements under string keys, and stat strings
 * under string keys. All three methods share the same map, so a key written by one is seen by the
 * others.
 */
package app.cache2;

import anet.channel.util.StringUtils;

import collections.MapUtils;

import com.xiaomi.push.service.x0_2;

import descriptors.ActionBarLayoutUpdater;

import imaging.SourceConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import serial.ConvertFileDao;

import stats.TimeSizeStats;

public final class CacheStore {
    public final Map map;

    // 2 selects an insertion-ordered map, 3 a concurrent one, anything else a synchronized map capped at 100 entries.
    public CacheStore(int i) {
        if (i != 2) {
            if (i != 3) {
                this.map = Collections.synchronizedMap(new LruMap());
                return;
            } else {
                this.map = new ConcurrentHashMap(16);
                return;
            }
        }
        this.map = new LinkedHashMap();
    }

    /**
     * Takes whatever map MapUtils.copyMap returns for sourceConfig.entries; sourceConfig must not
     * be null.
     */
    public CacheStore(SourceConfig sourceConfig) {
        this.map = MapUtils.copyMap(sourceConfig.entries);
    }

    public final Object get(ActionBarLayoutUpdater actionBarLayoutUpdater, x0_2 key) {
        Intrinsics.checkNotNullParameter(actionBarLayoutUpdater, "descriptor");
        // Two-level lookup: any value stored under the descriptor must be a Map, or the cast
        // throws; a missing inner map and a missing key both give null.
        Map inner = (Map) this.map.get(actionBarLayoutUpdater);
        Object obj = inner != null ? inner.get(key) : null;
        return obj == null ? null : obj;
    }

    public final ConvertFileDao put(String str, ConvertFileDao convertFileDao) {
        Intrinsics.checkNotNullParameter(convertFileDao, "element");
        return (ConvertFileDao) this.map.put(str, convertFileDao);
    }

    public final void putStats(String str, TimeSizeStats timeSizeStats) {
        if (!StringUtils.isBlank(str)) {
            // Blank keys are skipped. For oneWayTime 120 and totalSize 4096 the appended text is
            // 120, "totalSize" : 4096} after the builder's starting text, and the whole string
            // replaces any earlier value for str.
            StringBuilder startFrom = androidx.compose.material3.a_2.r(48, "{\"oneWayTime\" : ");
            startFrom.append(timeSizeStats.oneWayTime);
            startFrom.append(", \"totalSize\" : ");
            startFrom.append(timeSizeStats.totalSize);
            startFrom.append("}");
            this.map.put(str, startFrom.toString());
        }
    }
}
