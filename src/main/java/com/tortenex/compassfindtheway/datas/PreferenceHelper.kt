/*
 * Opens a named, app-private SharedPreferences file and offers an edit helper that runs a block on
 * one editor and then applies it asynchronously with apply().
 */
package com.tortenex.compassfindtheway.datas

import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper {
    fun pref(context: Context, name : String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * As a member extension, this can only be called where a PreferenceHelper receiver is in
     * scope, for example inside with(helper).
     */
    inline fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
        val editor = this.edit()
        editor.operation()
        editor.apply()
    }
}
