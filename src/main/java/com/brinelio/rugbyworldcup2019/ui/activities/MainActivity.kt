/*
 * Hosts the bottom navigation, whose selections MainNavigationListener turns into the shown
 * fragment. It selects the upcoming tab on a fresh start and requests consent, whose callback
 * loads the banner. The settings menu item opens a dialog offering settings and rating the app.
 * loadAdOf is shared by the other activities, so every banner follows the same "rug_ra" check.
 */
package com.brinelio.rugbyworldcup2019.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.MainExtrasCallback
import app.ui.listeners.MainNavigationListener
import app.ui.listeners.RateAppClickListener
import app.ui.listeners.SettingsOpenClickListener
import com.brinelio.rugbyworldcup2019.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import consent.ui.ConsentForm
import util.ApiClient

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(MainNavigationListener(this))
        // After recreation the fragment manager restores the shown fragment, so reselecting the
        // tab here would replace it.
        if (savedInstanceState == null) {
            // Setting selectedItemId fires the listener, which is why the listener is attached
            // first.
            navigation.selectedItemId = R.id.navigation_upcoming
        }
        ConsentForm.request(MainExtrasCallback(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than settings go to the default handling.
        if (item.itemId != R.id.nav_settings) return super.onOptionsItemSelected(item)
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setPositiveButton(R.string.settings, SettingsOpenClickListener(this))
            .setNeutralButton(R.string.rate_app, RateAppClickListener(this))
            .show()
        return true
    }

    companion object {
        /** Loads the screen's banner with the consent extras, unless the ads were removed. */
        fun loadAdOf(activity: Activity, extras: Bundle) {
            // getBoolean reads false for an unwritten key, so the banner loads until the flag is
            // set. ApiClient.preferences must already be open here.
            if (!ApiClient.getBoolean("rug_ra")) {
                activity.findViewById<AdView>(R.id.adView).loadAd(AdRequest(extras))
            }
        }
    }
}
