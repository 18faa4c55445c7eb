/*
 * Maps bottom-navigation selections to fragment swaps in R.id.container of the main activity. Each
 * known item replaces the current fragment and tags it so it can be found later. The two match
 * tabs share one fragment class and differ only by the index passed to newInstance.
 */
package app.ui.listeners

import android.view.MenuItem
import app.fixtures2.MatchListFragment
import app.fixtures2.StandingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.ui.activities.MainActivity

/** Switches between the three main tabs. */
class MainNavigationListener(
    private val mainActivity: MainActivity
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_upcoming -> {
                // commitNowAllowingStateLoss applies the swap at once and does not throw if the
                // activity state was already saved. A change made after saving can be lost on
                // restore.
                mainActivity.supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        MatchListFragment.newInstance(0),
                        "MatchesFragment1"
                    )
                    .commitNowAllowingStateLoss()
                return true
            }
            R.id.navigation_fixtures -> {
                mainActivity.supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        MatchListFragment.newInstance(1),
                        "MatchesFragment2"
                    )
                    .commitNowAllowingStateLoss()
                return true
            }
            R.id.navigation_standings -> {
                mainActivity.supportFragmentManager.beginTransaction()
                    .replace(R.id.container, StandingsFragment(), "StandingsFragment")
                    .commitNowAllowingStateLoss()
                return true
            }
        }
        // An unknown item ID returns false, so the navigation view does not show it as selected.
        return false
    }
}
