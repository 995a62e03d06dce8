/*
 * Static helpers that read and write typed values in one private SharedPreferences file named
 * "Compass", plus one helper that logs a Firebase Analytics event. Writers use apply, so each call
 * returns before the disk write finishes, while later reads in the same process already see the
 * value. Each getter supplies its own default for a missing key, and the string constants are key
 * names that callers share.
 */
package com.tortenex.compassfindtheway.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BillSPUtils {
    public static final String Sub_NOT = "Sub_NOT";

    private static final String PREFERENCES = "Compass";

    public static final String RATEC = "RATEC";
    public static final String COUNT_RATE = "COUNT_RATE";
    public static final String RATE = "RATE";
    public static final String day_check = "day_check";
    public static final String day_check_7 = "day_check_7";


    public static final String LIsT = "LIsT";

    public static final String Sub_STATUS = "Sub_STATUS";
    public static final String Sub_FREE = "Sub_FREE";
    public static final String Test = "Test";
    public static final String countSet = "countSet";


    public static void putEventFirebase(FirebaseAnalytics mFirebaseAnalytics, String e) {
        Bundle bundle = new Bundle();
        // The event name is used as both the bundle key and its value, so the event carries one
        // parameter named after itself.
        bundle.putString(e, e);
        mFirebaseAnalytics.logEvent(e, bundle);
    }

    public static void putStringValue(String key, String value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringValue(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing key yields the empty string, not null, so an unset key reads the same as a
        // stored "".
        return pref.getString(key, "");

    }

    public static void putBooleanValue(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Like the other getters, this throws ClassCastException if the key was stored with a
     * different type.
     */
    public static boolean getBooleanValue(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);

    }


    public static void putFloatValue(String key, Float value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        // The value is a boxed Float, so passing null throws NullPointerException when it is
        // unboxed.
        editor.putFloat(key, value);
        editor.apply();
    }

    public static Float getFloatValue(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing key yields 0.0f, returned boxed as a Float.
        return pref.getFloat(key, 0);

    }

    public static void putLongValue(String key, long value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static Long getLongValue(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing key yields 0L.
        return pref.getLong(key, 0);

    }


    public static Long getLongValue123(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // This reads the same key as getLongValue, but a missing key yields 86400000 instead of 0.
        return pref.getLong(key, 86400000);

    }

    public static void putIntValue(String key, int value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntValue(String key, Context context, int value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Unlike the other getters, the caller supplies the default returned for a missing key.
        return pref.getInt(key, value);

    }


}
