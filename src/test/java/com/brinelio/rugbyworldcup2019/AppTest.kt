/*
 * Robolectric tests of start-up. The application sets the ads app id, opens the "<package>.data"
 * preference store, starts an analytics tracker on the notification channel and sets Fuel's
 * basePath to api_url. MainActivity opens on the upcoming tab and switches between the three tab
 * fragments.
 */
package com.brinelio.rugbyworldcup2019

import app.fixtures2.MatchListFragment
import app.fixtures2.StandingsFragment
import app.tracking.AnalyticsTracker
import app.ui.listeners.MainNavigationListener
import com.brinelio.rugbyworldcup2019.ui.activities.MainActivity
import com.github.kittinunf.fuel.core.FuelManager
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import util.ApiClient

/** The start: App, then MainActivity with its three tabs (the README's start command). */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun appSetsUpAdsPreferencesPushAndApi() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.ads_id), MobileAds.appId)
        // Writing through ApiClient and then reading the file directly proves which preference
        // file the app opened.
        ApiClient.putBoolean("rug_ra", true)
        assertTrue(app.getSharedPreferences("${app.packageName}.data", 0).getBoolean("rug_ra", false))
        // The !! fails the test if no tracker was started.
        val tracker = AnalyticsTracker.started!!
        assertEquals(AnalyticsTracker.Channel.Notification, tracker.channel)
        assertTrue(tracker.enabled)
        assertEquals(app.getString(R.string.api_url), FuelManager.instance.basePath)
    }

    @Test
    fun mainActivityStartsOnUpcomingAndSwitchesTabs() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        // Selects itemId if one is given, then returns the fragment in R.id.container; null
        // inspects the start state.
        fun shownAfter(itemId: Int?) = activity.run {
            itemId?.let { navigation.selectedItemId = it }
            supportFragmentManager.findFragmentById(R.id.container)!!
        }
        val upcoming = shownAfter(null)
        // The upcoming tab is the MatchListFragment tagged "MatchesFragment1" with type 0, the
        // recent list.
        assertEquals("MatchesFragment1", upcoming.tag)
        assertEquals(0, upcoming.arguments!!.getInt("type"))
        val fixtures = shownAfter(R.id.navigation_fixtures)
        assertTrue(fixtures is MatchListFragment)
        assertEquals(1, fixtures.arguments!!.getInt("type"))
        assertTrue(shownAfter(R.id.navigation_standings) is StandingsFragment)
        // Returning to upcoming finds the same tag again.
        assertEquals("MatchesFragment1", shownAfter(R.id.navigation_upcoming).tag)
        // The settings id is not a tab, so the listener returns false and the bar keeps its
        // current selection.
        assertFalse(MainNavigationListener(activity).onNavigationItemSelected(RoboMenuItem(R.id.nav_settings)))
    }
}
