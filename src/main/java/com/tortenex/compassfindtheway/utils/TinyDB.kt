/*
 * putListInt writes [3, 1, 2] as "3,1,2", and getListInt splits that back into [3, 1, 2].
 */
package com.tortenex.compassfindtheway.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Keeps lists of ints in the default SharedPreferences as one comma-separated string.
 */
@Suppress("DEPRECATION")
class TinyDB(context: Context?) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getListInt(key: String): ArrayList<Int> {
        val saved = preferences.getString(key, "") ?: ""
        // Empty pieces are dropped, so a missing or empty value gives an empty list. A piece that
        // is not a number throws NumberFormatException.
        return saved.split(",").filter { it.isNotEmpty() }.mapTo(ArrayList()) { it.toInt() }
    }

    fun putListInt(key: String, list: ArrayList<Int>) {
        // apply stores the change in memory at once and writes it to disk in the background.
        preferences.edit().putString(key, list.joinToString(",")).apply()
    }
}
