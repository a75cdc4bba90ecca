/*
 * Keeps the SDK's strings in one private shared-preferences file; put and remove save with apply,
 * so the write to disk happens in the background.
 */
package com.obsalio

import android.content.Context

/** The SDK's persisted key-value store. */
class Storage(context: Context) {
    private val preferences = context.getSharedPreferences("obsalio", Context.MODE_PRIVATE)

    /**
     * A null value clears the key, as remove does.
     */
    fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun get(key: String): String? = preferences.getString(key, null)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
