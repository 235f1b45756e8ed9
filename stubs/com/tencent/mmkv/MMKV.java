/*
 * Keeps each store in a private SharedPreferences file named after its id with an mmkv_ prefix;
 * every call goes through prefs(), each write commits at once, and a Parcelable is kept as Base64
 * text of its parcel.
 */
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent's MMKV (its native library can't load here). Each store is a
 * SharedPreferences file of the same name, so values stay across a restart. Only the members the
 * app calls are here; the one-letter ones are the names the app's code calls them by.
 */
public final class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context appContext;
    private final String name;

    private MMKV(String name) {
        this.name = name;
    }

    /** The store's file in the current application, so a store kept in a static field follows it. */
    private SharedPreferences prefs() {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // Returns a path as MMKV does, but nothing is written under it; every value lives in the
        // SharedPreferences files instead.
        return context.getFilesDir() + "/mmkv";
    }

    private static Context context() {
        if (appContext == null) {
            try {
                // MMKV throws IllegalStateException when initialize was never called; this instead
                // falls back to the running Application found by reflection, and throws only if
                // that lookup fails.
                appContext = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("MMKV used before an Application exists", e);
            }
        }
        return appContext;
    }

    /** mmkvWithID */
    public static MMKV s(String mmapID) {
        return mmkvWithID(mmapID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV("mmkv_" + mmapID);
    }

    /** defaultMMKV */
    public static MMKV k() {
        return defaultMMKV();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    // ---- the app's one-letter names ----
    public boolean b(String key, boolean defaultValue) { return decodeBool(key, defaultValue); }
    public int d(int defaultValue, String key) { return decodeInt(key, defaultValue); }
    public int e(String key) { return decodeInt(key, 0); }
    public long g(long defaultValue, String key) { return decodeLong(key, defaultValue); }
    public <T extends Parcelable> T h(Class<T> tClass, String key) { return decodeParcelable(key, tClass); }
    public String i(String key) { return decodeString(key, null); }
    public boolean l(int value, String key) { return encode(key, value); }
    public boolean p(String key, String value) { return encode(key, value); }
    public boolean q(String key, boolean value) { return encode(key, value); }

    // ---- MMKV names ----
    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }
    public boolean encode(String key, float value) { return prefs().edit().putFloat(key, value).commit(); }
    public boolean encode(String key, String value) { return prefs().edit().putString(key, value).commit(); }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs().getBoolean(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return prefs().getInt(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return prefs().getLong(key, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return prefs().getFloat(key, defaultValue); }
    public String decodeString(String key) { return prefs().getString(key, null); }
    public String decodeString(String key, String defaultValue) { return prefs().getString(key, defaultValue); }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String text = prefs().getString(key, null);
        if (text == null) return null;
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) { prefs().edit().remove(key).commit(); }
    public boolean containsKey(String key) { return prefs().contains(key); }
    public void clearAll() { prefs().edit().clear().commit(); }

    // ---- SharedPreferences ----
    @Override public Map<String, ?> getAll() { return prefs().getAll(); }
    @Override public String getString(String key, String defValue) { return prefs().getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return prefs().getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return prefs().getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return prefs().getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return prefs().getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return prefs().getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return prefs().contains(key); }
    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { prefs().registerOnSharedPreferenceChangeListener(listener); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { prefs().unregisterOnSharedPreferenceChangeListener(listener); }

    // ---- SharedPreferences.Editor: writes go straight to the store, as MMKV's do ----
    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { prefs().edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
