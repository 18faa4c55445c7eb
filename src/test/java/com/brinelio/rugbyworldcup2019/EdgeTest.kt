/*
 * Drives the edge panel end to end. An update broadcast for the panel starts UpdateService, and
 * the helper views show the update button and last-update text. Pressing update runs the service
 * against ApiRule's server, after which EdgeService rows are read and one opens MatchActivity. The
 * server is then stopped to show that a failed update keeps the previous time and rows, both from
 * MatchCache and from stored preferences.
 */
package com.brinelio.rugbyworldcup2019

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.fixtures.MatchCache
import com.brinelio.rugbyworldcup2019.edge.EdgeService
import com.brinelio.rugbyworldcup2019.helpers.UpdateService
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The edge panel as the host and a user drive it. */
@RunWith(RobolectricTestRunner::class)
class EdgeTest {
    @get:Rule
    val api = ApiRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same id is used in the update broadcast and to look up the panel's views, so the two
     * must agree.
     */
    private val panel = 7

    /** The panel's helper views as the host shows them. */
    private fun helper() = SlookCocktailManager.getInstance(app).views[panel]!!.second.apply(app, FrameLayout(app))

    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun View.lastUpdate() = findViewById<TextView>(R.id.last_update).text.toString()

    /** Clicks the update button and runs the service that it starts, as the system would. */
    private fun pressUpdate() {
        helper().findViewById<View>(R.id.item_update_button).performClick()
        // The click only records a service start here; its intent must carry LOADING true before
        // the service is run by hand.
        val intent = shadowOf(app).nextStartedService
        assertEquals(true, intent.getBooleanExtra("UpdateService.LOADING", false))
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, as the system would.
        val service = Robolectric.buildService(UpdateService::class.java, intent).create().startCommand(0, 1).get()
        // The service stops itself when its fetch ends, on success and, later in the test, on
        // failure.
        waitFor { shadowOf(service).isStoppedBySelf }
        // Runs the panel updates the service posted.
        shadowOf(app.mainLooper).idle()
    }

    /**
     * A fresh service and factory each time; onDataSetChanged is called by hand as the host would.
     * The collection-child flag lets each row apply with its fill-in intent.
     */
    private fun rows() = Robolectric.setupService(EdgeService::class.java).onGetViewFactory(Intent()).run {
        onDataSetChanged()
        (0 until count).map { getViewAt(it).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) } }
    }

    private fun RemoteViews.shown() = apply(app, FrameLayout(app))

    @Test
    fun panelUpdatesFromTheApiAndOpensAMatch() {
        app.sendBroadcast(Intent(SlookCocktailProvider.ACTION_COCKTAIL_UPDATE)
            .putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_IDS, intArrayOf(panel)))
        shadowOf(app.mainLooper).idle()
        assertEquals(UpdateService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Before any update, the last-update text is empty and the button is shown.
        assertEquals("", helper().lastUpdate())
        assertEquals(true, helper().visible(R.id.item_update_button))

        pressUpdate()
        // UpdateService stores the time under "last_update" in the cache preferences; it is
        // formatted with the same pattern to build the expected text.
        val updated = app.getSharedPreferences("${app.packageName}.cache", Context.MODE_PRIVATE).getLong("last_update", 0)
        val updatedText = "Updated " + SimpleDateFormat("d MMM HH:mm", Locale.US).format(Date(updated))
        assertEquals(updatedText, helper().lastUpdate())
        // The list was marked changed, so the host would reload the rows.
        assertEquals(true, panel to R.id.list in SlookCocktailManager.getInstance(app).changedLists)
        // When the update finishes, the button is visible and the progress bar is hidden.
        assertEquals(listOf(true, false), listOf(helper().visible(R.id.item_update_button), helper().visible(R.id.progressBar)))
        val rows = rows()
        // The local teams appear in the order the server's match list gives them.
        assertEquals(listOf("New Zealand", "Ireland", "Japan", "South Africa"),
            rows.map { it.shown().findViewById<TextView>(R.id.local).text.toString() })

        // a row opens MatchActivity through the panel's template with the row's fill-in intent
        val row = rows[2].shown()
        // Reads the row's fill-in intent from its tag, as the host does on a click.
        val fillIn = (row.getTag(com.android.internal.R.id.fillInIntent) as RemoteViews.RemoteResponse).getLaunchOptions(row).first
        // FLAG_NO_CREATE returns the template the panel already registered with request code 1; it
        // would be null if none existed.
        val template = PendingIntent.getActivity(app, 1, Intent(app, MatchActivity::class.java), PendingIntent.FLAG_NO_CREATE)
        // Sending merges the row's match JSON extra into the template's MatchActivity intent.
        template.send(app, 0, fillIn)
        val match = Robolectric.buildActivity(MatchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Japan", match.findViewById<TextView>(R.id.local).text.toString())

        // with the server down the spinner goes again, and the rows and time stay, also from storage
        api.stop()
        pressUpdate()
        assertEquals(listOf(true, false), listOf(helper().visible(R.id.item_update_button), helper().visible(R.id.progressBar)))
        assertEquals(updatedText, helper().lastUpdate())
        // Clearing the memory cache forces the rows to come from the stored JSON.
        MatchCache.matches = arrayOf()
        assertEquals(4, rows().size)
    }
}
