/*
 * Robolectric tests that start MainActivity on data set through ApiRule, switch tabs with the
 * bottom navigation and compare the texts of each loaded list row with the expected values; the
 * first test also clicks a row and reads back the MatchActivity intent.
 */
package com.brinelio.rugbyworldcup2019

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.brinelio.rugbyworldcup2019.ui.activities.MainActivity
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.brinelio.rugbyworldcup2019.models.Match
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each tab lists what the API serves; a row opens its match. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @get:Rule
    val api = ApiRule()

    /**
     * Lazy, so the activity starts only when a test first touches it, which comes after any
     * api.editMatch calls that test made.
     */
    private val activity by lazy { Robolectric.setupActivity(MainActivity::class.java) }

    /** The texts of each row's views, once the tab has loaded. */
    private fun rows(vararg ids: Int): List<List<String>> {
        val list = activity.findViewById<ListView>(R.id.list)
        // Rows are read only once the loading view is gone, so the adapter holds the loaded data.
        waitFor { activity.findViewById<View>(R.id.loading).visibility == View.GONE }
        return (0 until list.adapter.count).map { i ->
            val row = list.adapter.getView(i, null, list)
            ids.map { row.findViewById<TextView>(it).text.toString() }
        }
    }

    @Test
    fun upcomingListsTodaysThenLaterMatchesAndOpensOne() {
        val now = System.currentTimeMillis() / 1000
        // One match is moved two days (172800 s) past now and another to now, so the list should
        // show today's match before the later one.
        api.editMatch(3) { addProperty("timestamp", now + 2 * 86400) }
        api.editMatch(1) { addProperty("timestamp", now) }
        assertEquals(
            listOf(listOf("Ireland", "27", "3", "Scotland"), listOf("South Africa", "49", "3", "Italy")),
            rows(R.id.local, R.id.localScore, R.id.visitorScore, R.id.visitor)
        )
        // Position 1 is the second row, the later match, so the intent should carry id 20.
        activity.findViewById<ListView>(R.id.list).performItemClick(null, 1, 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MatchActivity::class.java.name, intent.component!!.className)
        // The match travels as a JSON string extra and is parsed back with Gson.
        assertEquals(20, Gson().fromJson(intent.getStringExtra("match"), Match::class.java).id)
    }

    @Test
    fun upcomingShowsNoResultsWithoutMatchesTodayOrLater() {
        // With no edits, the list comes out empty, and noResults must show. Calling rows() with no
        // ids still waits for loading to finish.
        assertEquals(listOf<List<String>>(), rows())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noResults).visibility)
    }

    @Test
    fun fixturesListAllMatches() {
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_fixtures
        assertEquals(
            listOf("New Zealand 23 South Africa", "Ireland 27 Scotland", "Japan 19 Ireland", "South Africa 49 Italy"),
            rows(R.id.local, R.id.localScore, R.id.visitor).map { it.joinToString(" ") }
        )
        assertEquals(View.GONE, activity.findViewById<View>(R.id.noResults).visibility)
    }

    @Test
    fun standingsListOneRowATeam() {
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_standings
        val rows = rows(R.id.pool, R.id.pos, R.id.name, R.id.played, R.id.won, R.id.draw, R.id.lost, R.id.points)
        // First row: pool 1, position 1, Ireland, 2 played, 1 won, 0 drawn, 1 lost, 6 points.
        assertEquals(listOf("1", "1", "Ireland", "2", "1", "0", "1", "6"), rows[0])
        assertEquals(listOf("Ireland", "Japan", "Scotland", "South Africa", "New Zealand", "Italy"), rows.map { it[2] })
    }
}
