/*
 * Fetches the match list on a worker thread and stores it in the cache preferences that the edge
 * panel reads. Requests carrying the UpdateService action run fetchMatches, then notifyUpdated if
 * the save worked. The LOADING extra wraps this work in UPDATE broadcasts that switch the panel to
 * its progress bar and back. startUpdate sends the action without LOADING, so that path makes no
 * loading broadcast.
 */
package com.brinelio.rugbyworldcup2019.helpers

import app.fixtures.MatchCache
import app.fixtures.core.tools.MatchFetcher
import app.fixtures.WorldCupCountdown

import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.brinelio.rugbyworldcup2019.models.Match
import com.brinelio.rugbyworldcup2019.models.MatchList

import kotlinx.coroutines.runBlocking

class UpdateService : IntentService(SERVICE_NAME) {

    override fun onHandleIntent(intent: Intent?) {
        WorldCupCountdown.logMessage("onHandleIntent")
        intent?.let { safe ->
            val showLoading = safe.getBooleanExtra("UpdateService.LOADING", false)
            // The loading broadcast is sent before the fetch; LOADING=false follows it whether
            // the fetch works, fails or throws.
            if (showLoading) {
                WorldCupCountdown.logMessage("showLoadingWidget")
                val intentUpdateUI = Intent("com.brinelio.rugbyworldcup2019.action.UPDATE")
                // setPackage limits delivery to this app's own receivers.
                intentUpdateUI.setPackage("com.brinelio.rugbyworldcup2019")
                intentUpdateUI.putExtra("EdgeProvider.LOADING", true)
                sendBroadcast(intentUpdateUI)
            }
            val action = safe.action
            // Any other action stops after the optional loading broadcast.
            if ("com.brinelio.rugbyworldcup2019.action.UpdateService" == action) {
                try {
                    if (fetchMatches()) {
                        notifyUpdated()
                    } else {
                        WorldCupCountdown.logMessage("Couldnt fetch days")
                    }
                } catch (e: Exception) {
                    WorldCupCountdown.logError("handleUpdate exception", e)
                } finally {
                    if (showLoading) {
                        val intentUpdateUI = Intent("com.brinelio.rugbyworldcup2019.action.UPDATE")
                        intentUpdateUI.setPackage("com.brinelio.rugbyworldcup2019")
                        intentUpdateUI.putExtra("EdgeProvider.LOADING", false)
                        sendBroadcast(intentUpdateUI)
                    }
                }
            }
        }

    }

    /**
     * Returns true only when a non-empty list was saved; an empty fetch leaves the stored JSON and
     * MatchCache unchanged and returns false.
     */
    fun fetchMatches(): Boolean {
        var success = false
        var matches = arrayOf<Match>()
        // Blocks the worker thread until the matches are loaded
        runBlocking {
            matches = MatchFetcher.fetchMatches()
        }
        if (matches.isNotEmpty()) {
            WorldCupCountdown.logMessage("Updating cache... ${matches.size} items")
            val preferences =
                applicationContext.getSharedPreferences("${applicationContext.packageName}.cache", Context.MODE_PRIVATE)
            // commit writes synchronously and returns whether it worked, so MatchCache is set only
            // once the stored copy holds the same list.
            success = preferences.edit().putString("matchs", Gson().toJson(MatchList(matches))).commit()
            if (success) MatchCache.matches = matches
        }
        return success
    }

    fun notifyUpdated() {
        WorldCupCountdown.logMessage("all fetched.. update widget!")
        val preferences =
            applicationContext.getSharedPreferences("${applicationContext.packageName}.cache", Context.MODE_PRIVATE)
        // EdgeProvider formats this time into its updated label; the redraw broadcast is sent only
        // if the time was saved, and with LOADING set the finally block sends a second one with
        // the same extra.
        val success = preferences.edit().putLong("last_update", System.currentTimeMillis()).commit()
        if (success) {
            val intentUpdateUI = Intent("com.brinelio.rugbyworldcup2019.action.UPDATE")
            intentUpdateUI.setPackage("com.brinelio.rugbyworldcup2019")
            intentUpdateUI.putExtra("EdgeProvider.LOADING", false)
            sendBroadcast(intentUpdateUI)
        }
    }

    companion object {
        private const val SERVICE_NAME = "UpdateService"

        /**
         * Starts this service to perform the update action.
         */
        @JvmStatic
        fun startUpdate(context: Context) {
            WorldCupCountdown.logMessage("startActionUpdate")
            val intent = Intent(context, UpdateService::class.java)
            intent.action = "com.brinelio.rugbyworldcup2019.action.UpdateService"
            context.startService(intent)
        }
    }
}
