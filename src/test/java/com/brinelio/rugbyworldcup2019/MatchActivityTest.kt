/*
 * Opens MatchActivity with match JSON from ApiRule and checks the views are filled immediately
 * from the extra. Then, after editing the server's data, it fires the refresh listener and waits
 * for the new score. The second test uses an unknown id, so the fetch fails and an error toast
 * appears while the views keep the passed match.
 */
package com.brinelio.rugbyworldcup2019

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity
import com.google.android.gms.ads.AdView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MatchActivityTest {
    @get:Rule
    val api = ApiRule()

    /**
     * Builds the same "match" extra that the list and panel send; setup runs onCreate, so the
     * first fetch starts.
     */
    private fun open(match: JsonObject): MatchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchActivity::class.java)
        return Robolectric.buildActivity(MatchActivity::class.java, intent.putExtra("match", match.toString())).setup().get()
    }

    private fun MatchActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * INVISIBLE is the state updateViewsOf leaves the loading view in.
     */
    private fun MatchActivity.loaded() = findViewById<View>(R.id.loading).visibility == View.INVISIBLE

    @Test
    fun showsTheMatchAtOnceThenRefetchesItOnAPull() {
        val activity = open(api.match(2))
        val fields = listOf(R.id.local, R.id.visitor, R.id.localScore, R.id.visitorScore, R.id.event_phase,
            R.id.stadium_name, R.id.status, R.id.matchState)
        assertEquals(listOf("Japan", "Ireland", "19", "12", "Pool A", "Shizuoka Stadium Ecopa", "finished", "FT"),
            fields.map { activity.text(it) })
        // The date is compared with textsOf rather than a fixed string because it depends on the
        // time zone.
        assertEquals(MatchActivity.textsOf(activity.match)[R.id.datetime], activity.text(R.id.datetime))
        // the banner loads with the consent stand-in's extras
        assertEquals("1", activity.findViewById<AdView>(R.id.adView).request!!.extras.getString("npa"))
        // Waiting for the first fetch ensures the later wait observes the refresh, not the initial
        // load.
        waitFor { activity.loaded() }

        // From now on, the server serves match index 2 with score 26-12.
        api.editMatch(2) { addProperty("score", "26-12") }
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe)
        // Sets refreshing as a swipe would; the callback must clear it, as checked below.
        swipe.isRefreshing = true
        // The refresh listener is a private field, so it is read by reflection instead of
        // simulating a gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { activity.text(R.id.localScore) == "26" }
        assertFalse(swipe.isRefreshing)
        // The activity's match is replaced as well, not only its views.
        assertEquals(26, activity.match.score.substringBefore("-").toInt())
    }

    @Test
    fun anUnknownMatchGivesTheErrorAndKeepsTheViews() {
        // No served match has id 999, so the fetch fails.
        val activity = open(api.match(0).apply { addProperty("id", 999) })
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.error_match), ShadowToast.getTextOfLatestToast())
        // The views still show the match from the extra, and the loading view is hidden even after
        // failure.
        assertEquals("New Zealand", activity.text(R.id.local))
        assertEquals("13", activity.text(R.id.visitorScore))
        assertEquals(true, activity.loaded())
    }
}
