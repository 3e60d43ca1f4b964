/*
 * Delegates a Kotlin property to one key in a private SharedPreferences file opened when the
 * delegate is built. getValue and setValue forward to readValue and writeValue. These pick the
 * typed getter or putter by checking the runtime type of defaultValue when reading and of the new
 * value when writing. Only Long, String, Integer, Boolean and Float are handled; other types,
 * including null, throw IllegalArgumentException.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class SharedPrefDelegate<T> {
    private final String prefsFileName;
    private final String key;
    private final T defaultValue;
    /**
     * The file is opened in the constructor, so the application object from AppTraces must already
     * be available when a delegate is created.
     */
    private final SharedPreferences prefs;
    
    public SharedPrefDelegate(String fileName, String key, T defaultValue) {
        super();
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(key, "key");
        this.prefsFileName = fileName;
        this.key = key;
        this.defaultValue = defaultValue;
        this.prefs = AppTraces.INSTANCE.getApplication().getSharedPreferences((String)this.prefsFileName, Context.MODE_PRIVATE);
    }
    
    /**
     * Uses the shared file "gc_sdk_sp_name", so delegates with the same key in this file read and
     * write the same entry.
     */
    public SharedPrefDelegate(String key, T defaultValue) {
        this("gc_sdk_sp_name", key, defaultValue);
    }
    
    /**
     * Returns Unit after queuing the write, or null when no editor could be obtained.
     */
    private final Unit writeValue(String key, T value) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit == null) {
            return null;
        }
        if (value instanceof Long) {
            edit.putLong(key, ((Number)value).longValue());
        } else if (value instanceof String) {
            edit.putString(key, (String)value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Number)value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean)value);
        } else {
            if (!(value instanceof Float)) {
                throw new IllegalArgumentException("This type of data cannot be saved!");
            }
            edit.putFloat(key, ((Number)value).floatValue());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        edit.apply();
        return Unit.INSTANCE;
    }
    
    /**
     * The type check uses defaultValue, not the stored entry. An entry saved under the same key
     * with a different type makes the SharedPreferences getter throw ClassCastException.
     */
    private final T readValue(String key, T defaultValue) {
        Object readValue = null;
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return (T)"";
        }
        if (defaultValue instanceof Long) {
            readValue = sharedPreferences.getLong(key, ((Number)defaultValue).longValue());
        } else if (defaultValue instanceof String) {
            readValue = sharedPreferences.getString(key, (String)defaultValue);
        } else if (defaultValue instanceof Integer) {
            readValue = sharedPreferences.getInt(key, ((Number)defaultValue).intValue());
        } else if (defaultValue instanceof Boolean) {
            readValue = sharedPreferences.getBoolean(key, (Boolean)defaultValue);
        } else {
            if (!(defaultValue instanceof Float)) {
                throw new IllegalArgumentException("This type of data cannot be saved!");
            }
            readValue = sharedPreferences.getFloat(key, ((Number)defaultValue).floatValue());
        }
        return (T)readValue;
    }
    
    /**
     * thisRef is ignored, so one delegate instance returns the same stored value for every owner
     * object.
     */
    public final T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return (T)readValue(this.key, this.defaultValue);
    }
    
    public final void setValue(Object thisRef, KProperty<?> property, T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        writeValue(this.key, value);
    }
}
