/*
 * Drives an edge panel by rebuilding its views and pushing them to each shown panel id. A system
 * update starts UpdateService and redraws at once from the cached state. The UPDATE broadcasts
 * that UpdateService sends redraw again, and their EdgeProvider.LOADING extra swaps the progress
 * bar and the update button. The list rows come from EdgeService, and the last-update label reads
 * last_update from the same cache preferences that UpdateService writes.
 */
package com.brinelio.rugbyworldcup2019.edge

import app.fixtures.WorldCupCountdown

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.helpers.UpdateService
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EdgeProvider : SlookCocktailProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any Throwable from the broadcast is logged and goes no further.
        try {
            super.onReceive(context, intent)
            // Only the UPDATE action leads to a redraw; any other broadcast stops after the base
            // handler.
            if (intent.action != null && intent.action == "com.brinelio.rugbyworldcup2019.action.UPDATE") {
                WorldCupCountdown.logMessage("onReceive update")
                //get list of ids from the manager with current context and proviver info
                val manager = SlookCocktailManager.getInstance(context)
                // A broadcast carries no panel ids, so they are looked up here; if no panel of
                // this provider is shown, nothing is drawn.
                val ids = manager.getCocktailIds(
                    ComponentName(
                        context,
                        EdgeProvider::class.java
                    )
                )
                if (ids.isNotEmpty()) {
                    updateCocktails(context, SlookCocktailManager.getInstance(context), ids, intent)
                }
            }
        } catch (e: Throwable) {
            WorldCupCountdown.logError("onReceive exception", e)
        }

    }

    /**
     * The fetch runs in the service while the panel is redrawn now; the null intent leaves the
     * progress bar and button as the layout declares them.
     */
    override fun onUpdate(context: Context?, cocktailManager: SlookCocktailManager?, cocktailIds: IntArray?) {
        WorldCupCountdown.logMessage("onUpdate")
        UpdateService.startUpdate(context!!)
        updateCocktails(context, cocktailManager, cocktailIds, null)
    }

    /**
     * Notifies the list service that its data changed
     * and updates the cocktails views.
     *
     * @param context Context instance, necessary to get the application package name
     * @param cocktailIds integer array, the ids of cards that presents this provider
     */
    fun updateCocktails(context: Context?, cocktailManager: SlookCocktailManager?, cocktailIds: IntArray?, intent: Intent?) {
        val cocktailView = RemoteViews(context!!.packageName, R.layout.edge_panel)
        // The rows are filled remotely by EdgeService, and a tapped row fills in this
        // MatchActivity template.
        cocktailView.setRemoteAdapter(R.id.list, Intent(context, EdgeService::class.java))
        cocktailView.setPendingIntentTemplate(R.id.list, PendingIntent.getActivity(context, 1, Intent(context, MatchActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT))


        val helpers = RemoteViews(context.packageName, R.layout.edge_helper)
        val preferences = context.getSharedPreferences("${context.packageName}.cache", Context.MODE_PRIVATE)
        var updateText = ""


        // -1 means no update was ever stored, so the label stays empty until notifyUpdated in
        // UpdateService has saved a time.
        val lastUpdate = preferences.getLong("last_update", -1L)
        if (lastUpdate > 0) {
            val text = context.getString(R.string.updated_x)
            val date = try {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = lastUpdate
                // The format gives the day, a short US month name and the 24-hour time; if
                // formatting fails, the date is empty but the updated_x text is still shown.
                val df = SimpleDateFormat("d MMM HH:mm", Locale.US)
                df.format(calendar.time)
            } catch (e: Exception) {
                ""
            }
            updateText = String.format(text, date)
        }

        helpers.setTextViewText(R.id.last_update, updateText)


        val intentUpdate = Intent(context, UpdateService::class.java)
            .setAction("com.brinelio.rugbyworldcup2019.action.UpdateService")
            .putExtra("UpdateService.LOADING", true)
        // Tapping the button runs UpdateService with LOADING set, so the panel shows its progress
        // bar before the fetch starts; FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // PendingIntent.
        val onPendingUpdate = PendingIntent.getService(context, 2, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT)
        helpers.setOnClickPendingIntent(R.id.item_update_button, onPendingUpdate)


        // A broadcast without the extra counts as not loading, so the button is shown.
        intent?.let { safe ->
            val showLoading = safe.getBooleanExtra("EdgeProvider.LOADING", false)
            if (showLoading) {
                helpers.setViewVisibility(R.id.progressBar, View.VISIBLE)
                helpers.setViewVisibility(R.id.item_update_button, View.GONE)
            } else {
                helpers.setViewVisibility(R.id.progressBar, View.GONE)
                helpers.setViewVisibility(R.id.item_update_button, View.VISIBLE)
            }
        }


        //If ids array is null, return
        cocktailIds?.forEach {
            // Each id has its list data marked as changed and then gets both the panel view and
            // the helper view replaced.
            cocktailManager!!.notifyCocktailViewDataChanged(it, R.id.list)
            cocktailManager.updateCocktail(it, cocktailView, helpers)
        }

    }

}
