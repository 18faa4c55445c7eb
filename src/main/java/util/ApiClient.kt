/*
 * Holds the shared preference store and reads or writes boolean flags in it. Missing keys read as
 * false, and writes are applied asynchronously.
 */
package util

import android.content.SharedPreferences

/** The app's preference store, opened by BundleFactory.create(). */
object ApiClient {
    /**
     * Any call before BundleFactory.create assigns this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)
}
