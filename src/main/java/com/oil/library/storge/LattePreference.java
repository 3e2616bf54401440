package com.oil.library.storge;

import android.content.Context;
import android.content.SharedPreferences;

import com.oil.library.base.Latte;

/** String settings of the app, kept in the SharedPreferences file "latte_profile". */
public final class LattePreference {
    private static SharedPreferences prefs() {
        return Latte.getApplicationContext().getSharedPreferences("latte_profile", Context.MODE_PRIVATE);
    }

    public static void addCustomAppProfile(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored value, or "" when unset. */
    public static String getCustomAppProfile(String key) {
        return prefs().getString(key, "");
    }
}
