/*
 * The settings screen wires two notification switches to NotificationSwitchListener and the
 * privacy and remove-ads rows to SettingsClickListener with indices 1 and 0. It also loads a
 * rewarded video ad at creation. When "rug_ra" is set, the remove-ads row and its separator are
 * hidden. showRemoveAdsDialogOf offers the video through WatchAdClickListener, and the tests show
 * a completed video hides the row and stops later banners.
 */
package com.brinelio.rugbyworldcup2019.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.AdRewardListener
import app.ui.listeners.SettingsExtrasCallback
import app.ui.listeners.WatchAdClickListener
import com.brinelio.rugbyworldcup2019.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import consent.ui.ConsentForm
import unnamed.NotificationSwitchListener
import unnamed.SettingsClickListener
import util.ApiClient

class SettingsActivity : AppCompatActivity() {
    /**
     * Kept in a field so listeners and tests reach the same instance; it is null until onCreate
     * runs.
     */
    var rewardedVideoAd: RewardedVideoAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<CompoundButton>(R.id.importantPush)
            .setOnCheckedChangeListener(NotificationSwitchListener.importantListener)
        findViewById<CompoundButton>(R.id.advertisingPush)
            .setOnCheckedChangeListener(NotificationSwitchListener.advertisingListener)
        findViewById<View>(R.id.privacy).setOnClickListener(SettingsClickListener(1, this))
        findViewById<View>(R.id.remove_ads).setOnClickListener(SettingsClickListener(0, this))
        // The flag is read only at creation; SettingsTest shows the row also disappears at once
        // when the reward arrives.
        if (ApiClient.getBoolean("rug_ra")) {
            findViewById<View>(R.id.remove_ads).visibility = View.GONE
            findViewById<View>(R.id.radSep).visibility = View.GONE
        }
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this).apply {
            // The listener is attached before loadAd so the load and reward events reach it.
            rewardedVideoAdListener = AdRewardListener(this@SettingsActivity)
            // This request carries an empty Bundle, not the consent extras used for the banner.
            loadAd(getString(R.string.rewarded_id), AdRequest(Bundle()))
        }
        ConsentForm.request(SettingsExtrasCallback(this))
    }

    companion object {
        /**
         * JvmStatic makes this callable as a plain static method from Java.
         */
        @JvmStatic
        fun showRemoveAdsDialogOf(activity: SettingsActivity) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ads)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.watch_ad, WatchAdClickListener(activity))
                .show()
        }

        fun loadAdOf(activity: SettingsActivity, extras: Bundle) = MainActivity.loadAdOf(activity, extras)
    }
}
