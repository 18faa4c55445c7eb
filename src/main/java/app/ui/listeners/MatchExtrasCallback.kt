/*
 * Hands the consent result Bundle to MatchActivity's static loadAdOf, with the activity captured
 * at construction.
 */
package app.ui.listeners

import android.os.Bundle
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity
import consent.ui.ConsentCallback

/** Passes consent extras to MatchActivity. */
class MatchExtrasCallback(private val activity: MatchActivity) : ConsentCallback {
    override fun onConsentResult(extras: Bundle) {
        MatchActivity.loadAdOf(activity, extras)
    }
}
