/*
 * Runs when a rewarded video grants its reward: it saves a flag through ApiClient, hides the
 * remove-ads entry and its separator on the settings screen, and confirms with a toast.
 */
package app.ui.listeners

import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.fixtures.AdListenerBase
import com.google.android.gms.ads.reward.RewardItem
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.ui.activities.SettingsActivity
import util.ApiClient

class AdRewardListener(val activity: SettingsActivity) : AdListenerBase() {

    override fun onRewarded(rewardItem: RewardItem) {
        // The RewardItem's type and amount are ignored; any reward sets the same flag.
        ApiClient.putBoolean("rug_ra", true)
        activity.findViewById<View>(R.id.radSep).visibility = View.GONE
        activity.findViewById<TextView>(R.id.remove_ads).visibility = View.GONE
        Toast.makeText(activity, R.string.ads_removed, Toast.LENGTH_SHORT).show()
    }
}
