/*
 * Keeps pending event items in the "statist" table in encrypted form. It tracks the number of rows
 * (count) and the sum of their "count" fields (cpm) in a "count/cpm" preference string.
 * addRecord() and removeRecord() change the table and adjust and store both totals only when a row
 * was actually inserted or deleted. loadRecords() decodes every row and compares the totals it
 * finds with the stored ones; on any mismatch it clears the table and the preference and returns
 * no items.
 */
package com.da.business.middle.records;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.da.business.middle.db.StatistDB;
import com.da.business.middle.event.EventItem;
import com.da.business.middle.util.Crypto;
import com.da.business.middle.util.SpUtil;
import com.da.business.middle.log.MidLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordManager {
    private static final String KEY_RECORD_INFO = "sp_local_records";
    private static final String SP_NAME = "da.mid-end";
    /**
     * Taken from the StatistDB singleton when the manager is created.
     */
    public final RecordDao dao = StatistDB.getInstance().recordDao();
    /**
     * Row count and the sum of the rows' count values, restored from the preference.
     */
    public int count;
    public int cpm;

    public RecordManager() {
        String records = SpUtil.getString(KEY_RECORD_INFO, "", SP_NAME);
        if (TextUtils.isEmpty(records))
            return;
        // The format is "count/cpm", so "3/12" gives count 3 and cpm 12. If the text is malformed,
        // the fields stay 0, or only count is set when just the first part parses.
        String[] strs = records.split("/");
        try {
            count = Integer.parseInt(strs[0]);
            cpm = Integer.parseInt(strs[1]);
        } catch (Exception ignore) {

        }
        MidLogger.log("Mid-End", "db=> recover: ,recordCount:%d,recordCpm:%d", count, cpm);
    }

    @WorkerThread
    public void clear() {
        dao.deleteAll();
        // An empty preference string makes a new RecordManager start from zero totals.
        SpUtil.putString(KEY_RECORD_INFO, "", SP_NAME);
    }

    @WorkerThread
    public List<EventItem> loadRecords() {
        List<EventItem> items = new ArrayList<>();
        List<EventRecord> records = dao.getAll();
        int recordCount = 0;
        int recordCpm = 0;
        for (EventRecord record : records) {
            // A row that fails to decrypt or parse is skipped and not counted, so the totals then
            // differ from the stored ones.
            JSONObject itemJson = decodeRecord(record.value);
            if (itemJson == null) {
                continue;
            }
            String countStr = itemJson.optString("count");
            int cnt = 0;
            try {
                // A missing or non-numeric count adds 0 to the sum.
                cnt = Integer.parseInt(countStr);
            } catch (Exception ignore) {

            }
            recordCpm += cnt;
            recordCount++;
            items.add(new EventItem(itemJson, this));
        }
        // Example: stored "2/5" and two rows with counts 2 and 3 match, so both items are
        // returned. If one of those rows were unreadable, 1 would differ from 2 and everything
        // would be cleared.
        if (recordCount == count && recordCpm == cpm) {
            MidLogger.log("Mid-End", String.format(Locale.CHINA, "db=> recover size %d", count));
        } else {
            MidLogger.log("Mid-End", String.format(Locale.CHINA, "db=> recover fail %d=?%d %d=?%d", recordCount, count, recordCpm, cpm));
            clear();
            items = new ArrayList<>();
        }
        return items;
    }

    public final JSONObject decodeRecord(String value) {
        if (value == null) {
            return null;
        }
        String json = decrypt(value);
        if (json == null)
            return null;

        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public final String decrypt(String value) {
        try {
            // The value is decoded with Crypto.decode, then decrypted with the same key string
            // encrypt() uses; any failure gives null.
            byte[] bytes = Crypto.decrypt(Crypto.decode(value), "abC*&-xyz");
            return new String(bytes);
        } catch (Exception ignore) {

        }
        return null;
    }

    public void removeRecord(JSONObject record) {
        // Rows are keyed by event_sign. An item with no event_sign, or with a count such as "-1"
        // or "abc", returns here without touching the table.
        String key = record.optString("event_sign");
        if (TextUtils.isEmpty(key))
            return;
        String countStr = record.optString("count");
        int countInt = -1;
        try {
            countInt = Integer.parseInt(countStr);
        } catch (Exception ignored) {

        }
        if (countInt < 0)
            return;
        int ret = dao.deleteByKey(key);
        // The totals change only when a row was deleted, so removing the same key twice lowers
        // them once.
        if (ret > 0) {
            count--;
            cpm -= countInt;
            SpUtil.putString(KEY_RECORD_INFO, count + "/" + cpm, SP_NAME);
        }
        MidLogger.log("Mid-End", String.format(Locale.CHINA, "db => rm %s result?%d", record, ret));
    }

    @WorkerThread
    public void addRecord(JSONObject item) {
        String key = item.optString("event_sign");
        if (TextUtils.isEmpty(key))
            return;

        String countStr = item.optString("count");
        int countInt = -1;
        try {
            countInt = Integer.parseInt(countStr);
        } catch (Exception ignored) {

        }
        if (countInt < 0)
            return;

        // The whole item JSON is stored, encrypted and then encoded.
        String string = item.toString();
        EventRecord record = new EventRecord(key, encrypt(string));

        long ret = dao.insert(record);
        // insert gives -1 when the event_sign already exists (IGNORE), so a duplicate neither
        // replaces the row nor changes the totals.
        if (ret > 0) {
            count++;
            cpm += countInt;
            SpUtil.putString(KEY_RECORD_INFO, count + "/" + cpm, SP_NAME);
            MidLogger.log("Mid-End", String.format(Locale.CHINA, "db=>suc insert %s ,recordCount:%d,recordCpm:%d", string, count, cpm));
        } else {
            MidLogger.log("Mid-End", String.format(Locale.CHINA, "db=>fail insert %s", string));
        }
    }

    public final String encrypt(String string) {
        try {
            byte[] bytes = Crypto.encrypt(string, "abC*&-xyz");
            return Crypto.encode(bytes);
        } catch (Exception e) {

        }
        return "";
    }

}
