package app.sdk.strategy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in a named SharedPreferences file. The type of a value is taken
 * from the value (or the default): String, Integer, Boolean, Long or Float.
 */
public final class SharedStore {

    /**
     * Returns the stored value typed like defaultValue, or defaultValue when none is stored. A null
     * default reads a String.
     */
    public static Object getValue(Context context, String key, Object defaultValue, String prefsName) {
        // Each call looks the file up by name; MODE_PRIVATE keeps it readable only by this app.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // If the key holds a different type from the default's, the typed getter throws
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue == null || defaultValue instanceof String) {
            // With a null default, an absent key returns null.
            return prefs.getString(key, (String) defaultValue);
        }
        // A default of any other type is returned unchanged, without reading the file.
        return defaultValue;
    }

    /**
     * Stores value under key; a null value removes the key, a value of another type is ignored.
     */
    public static void putValue(Context context, String key, Object value, String prefsName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            return;
        }
        // apply changes memory at once and writes to disk in the background; an unsupported type
        // has already returned, so nothing changes.
        editor.apply();
    }
}
