// Stand-in for Google's mobile ads SDK (MobileAds, the AdView banner and its AdRequest): there is
// no ad network here, so a banner keeps the request it was given and shows nothing.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.reward.RewardedVideoAd

object MobileAds {
    var appId: String? = null
        private set

    fun initialize(context: Context, appId: String) {
        this.appId = appId
    }

    fun getRewardedVideoAdInstance(context: Context) = RewardedVideoAd()
}

/** An ad request; extras carry the consent answer ("npa" = "1": non-personalised ads). */
class AdRequest(val extras: Bundle)

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The request last loaded, or null when none was. */
    var request: AdRequest? = null
        private set

    /**
     * This stub only keeps the request; the real AdView fetches an ad and shows it.
     */
    fun loadAd(request: AdRequest) {
        this.request = request
    }
}
