/*
 * A builder that collects a context, mode, file name and debug flag, then in create() opens that
 * SharedPreferences file and installs it as ApiClient.preferences. The context and name are
 * lateinit, so both setters must run before create(); mode defaults to MODE_PRIVATE and logging
 * stays off unless setDebug(true).
 */
package app.storage.prefs.builder

import android.content.Context
import app.fixtures.WorldCupCountdown
import util.ApiClient

/** Opens the preference store that ApiClient reads and writes. */
class BundleFactory {
    private lateinit var context: Context
    private var mode = Context.MODE_PRIVATE
    private lateinit var databaseName: String
    private var debug = false

    fun setContext(context: Context) {
        this.context = context
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setDatabaseName(databaseName: String) {
        this.databaseName = databaseName
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun create() {
        // Every later ApiClient read or write goes to this store; calling create again replaces
        // it.
        ApiClient.preferences = context.getSharedPreferences(databaseName, mode)
        if (debug) WorldCupCountdown.logMessage("Preferences opened: $databaseName")
    }
}
