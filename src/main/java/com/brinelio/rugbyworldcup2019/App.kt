/*
 * Sets up process-wide services once at start: the ads SDK with the id from resources, a private
 * preferences store named after the package, the analytics tracker on its notification channel,
 * and the base address for Fuel requests.
 */
package com.brinelio.rugbyworldcup2019

import app.storage.prefs.builder.BundleFactory
import app.tracking.AnalyticsTracker

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.github.kittinunf.fuel.core.FuelManager
import com.google.android.gms.ads.MobileAds

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        MobileAds.initialize(this, getString(R.string.ads_id))

        BundleFactory().apply {
            setContext(applicationContext)
            setMode(Context.MODE_PRIVATE)
            setDatabaseName("$packageName.data")
            setDebug(true)
            // create() runs last so the store is built with every setting applied above.
            create()
        }

        AnalyticsTracker.create(this).apply {
            channel(AnalyticsTracker.Channel.Notification)
            enabled(true)
            start()
        }

        // Every API call names only its path below this address.
        FuelManager.instance.basePath = getString(R.string.api_url)
    }

}
