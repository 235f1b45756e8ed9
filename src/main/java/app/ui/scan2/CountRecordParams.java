/*
 * Holds the fields of one count record; flag, records, count and total can be changed after
 * construction, the rest are fixed.
 */
package app.ui.scan2;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CountRecordParams {
    public boolean flag;
    public final String name;
    public List records;
    public final String extra;
    public final int first;
    public final int second;
    public final long timestamp;
    public int count;
    public int total;

    // Set bits in mask make the matching arguments fall back to their defaults.
    public CountRecordParams(int first, int second, String name, long timestamp, boolean flag, int count, int total, List records, String extra, int mask) {
        // Only mask bits 8, 16, 64, 128, 256 and 512 are read, for timestamp, flag, count, total,
        // records and extra; first, second and name are always kept. For example mask 72 (64 + 8)
        // zeroes timestamp and count only.
        int secondValue = second;
        long timestampValue = (mask & 8) != 0 ? 0 : timestamp;
        boolean flagValue = (mask & 16) != 0 ? false : flag;
        int countValue = (mask & 64) != 0 ? 0 : count;
        int totalValue = (mask & 128) != 0 ? 0 : total;
        List recordList = (mask & 256) != 0 ? CollectionsKt.emptyList() : records;
        // The non-null check runs after the default is applied, so null records pass only when bit
        // 256 is set.
        Intrinsics.checkNotNullParameter(recordList, "countRecs");
        String extraValue = (mask & 512) != 0 ? null : extra;
        long timestampCopy = timestampValue;
        this.first = first;
        this.second = secondValue;
        this.name = name;
        this.timestamp = timestampCopy;
        this.flag = flagValue;
        this.count = countValue;
        this.total = totalValue;
        this.records = recordList;
        this.extra = extraValue;
    }
}
