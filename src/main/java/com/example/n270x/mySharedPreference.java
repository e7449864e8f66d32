/*
 * Keeps the app's settings as strings in named shared-preference files ("softInfo", "IsSetCfg").
 */
package com.example.n270x;

import android.content.Context;
import android.content.SharedPreferences;

public class mySharedPreference {
    /**
     * Saves value under key in the preference file named file.
     */
    public static void saveUserInfo(Context context, String file, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns the value saved under key in the preference file named file, or null when none was
     * saved, so callers can fall back to their defaults.
     */
    public static String getSaveInfo(Context context, String file, String key) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }
}
