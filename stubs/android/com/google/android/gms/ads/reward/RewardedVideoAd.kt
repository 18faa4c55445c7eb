// Stand-in for the rewarded video of Google's mobile ads SDK. There is no ad network here: a load
// request fails, and an ad is ready or rewards only when a test's own call (deliverAd,
// watchToEnd) says so.
package com.google.android.gms.ads.reward

import com.google.android.gms.ads.AdRequest

interface RewardItem

interface RewardedVideoAdListener {
    fun onRewarded(rewardItem: RewardItem)
    fun onRewardedVideoAdFailedToLoad(errorCode: Int)
}

class RewardedVideoAd {
    var rewardedVideoAdListener: RewardedVideoAdListener? = null
    private var loaded = false
    private var playing = false

    /**
     * Always reports a network error in this stub, whereas the real SDK requests an ad from the
     * network.
     */
    fun loadAd(adUnitId: String, request: AdRequest) {
        rewardedVideoAdListener?.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR)
    }

    fun isLoaded() = loaded

    fun show() {
        playing = loaded
        loaded = false
    }

    /** For tests: an ad arrived from the network. */
    fun deliverAd() {
        loaded = true
    }

    /** For tests: the user watched the video that show() started to its end. */
    fun watchToEnd(rewardItem: RewardItem) {
        if (playing) rewardedVideoAdListener?.onRewarded(rewardItem)
        playing = false
    }

    companion object {
        const val ERROR_CODE_NETWORK_ERROR = 2
    }
}
