/*
 * Settings flows. The main menu dialog opens SettingsActivity and the app's store page, preferring
 * the market URI when something handles it. The switches send analytics tags and privacy opens a
 * web page. The rewarded video first shows a not-ready toast, then once watched removes the ads on
 * this screen and on later ones.
 */
package com.brinelio.rugbyworldcup2019

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import app.tracking.AnalyticsTracker
import com.brinelio.rugbyworldcup2019.ui.activities.MainActivity
import com.brinelio.rugbyworldcup2019.ui.activities.SettingsActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.reward.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clicks a button of the newest dialog, then runs posted work such as the dismissal and any
     * started activity.
     */
    private fun clickDialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        shadowOf(app.mainLooper).idle()
    }

    private fun settings() = Robolectric.setupActivity(SettingsActivity::class.java)

    @Test
    fun mainDialogOpensSettingsAndTheStorePage() {
        // With activity checks on, an intent must resolve to start, so the store-page choice
        // depends on the handlers registered below.
        shadowOf(app).checkActivities(true)
        val main = Robolectric.setupActivity(MainActivity::class.java)
        shadowOf(main).clickMenuItem(R.id.nav_settings)
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Reopens the dialog each time because the last click dismissed it.
        fun storePageOpened(): Uri {
            shadowOf(main).clickMenuItem(R.id.nav_settings)
            clickDialogButton(AlertDialog.BUTTON_NEUTRAL)
            return shadowOf(main).nextStartedActivity.data!!
        }
        // Registers a handler for ACTION_VIEW of the page and returns the page.
        fun addTaker(page: String) = page.also {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        }
        val web = addTaker("http://play.google.com/store/apps/details?id=${app.packageName}")
        // With only the web page resolvable, the web page is opened.
        assertEquals(web, storePageOpened().toString())
        val market = addTaker("market://details?id=${app.packageName}")
        // Once the market URI resolves, it is chosen over the web page.
        assertEquals(market, storePageOpened().toString())
    }

    @Test
    fun switchesSendTheirTagsAndPrivacyOpensItsPage() {
        val activity = settings()
        // Both switches start checked, so each toggle sends "false" for its tag.
        activity.findViewById<CompoundButton>(R.id.importantPush).toggle()
        activity.findViewById<CompoundButton>(R.id.advertisingPush).toggle()
        assertEquals(mapOf("important" to "false", "advertising" to "false"), AnalyticsTracker.tags)
        activity.findViewById<CompoundButton>(R.id.importantPush).toggle()
        // Toggling again sends "true" for the same tag.
        assertEquals("true", AnalyticsTracker.tags["important"])

        activity.findViewById<View>(R.id.privacy).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The privacy row starts ACTION_VIEW on a fixed page.
        assertEquals("https://developer.example/privacy/", intent.dataString)
    }

    @Test
    fun aWatchedVideoRemovesTheAds() {
        val activity = settings()
        assertEquals("1", activity.findViewById<AdView>(R.id.adView).request!!.extras.getString("npa"))
        val removeAds = activity.findViewById<View>(R.id.remove_ads)
        removeAds.performClick()
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        // Before the ad is delivered, the watch button shows the not-ready toast.
        assertEquals(activity.getString(R.string.ad_not_ready), ShadowToast.getTextOfLatestToast())

        val ad = activity.rewardedVideoAd!!
        // After delivery, the same click path plays the video, and watching to the end grants the
        // reward.
        ad.deliverAd()
        removeAds.performClick()
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        ad.watchToEnd(object : RewardItem {})
        assertEquals(activity.getString(R.string.ads_removed), ShadowToast.getTextOfLatestToast())
        // The reward hides the row and its separator at once, without recreating the screen.
        assertEquals(View.GONE, removeAds.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.radSep).visibility)

        // A new screen reads the flag at creation: the row and separator are hidden and the banner
        // is never requested.
        val next = settings()
        assertEquals(View.GONE, next.findViewById<View>(R.id.remove_ads).visibility)
        assertEquals(View.GONE, next.findViewById<View>(R.id.radSep).visibility)
        assertNull(next.findViewById<AdView>(R.id.adView).request)
    }
}
