/*
 * Implements ConsentCallback for the settings screen. It forwards the consent Bundle and the
 * captured activity to SettingsActivity's static loadAdOf.
 */
package app.ui.listeners

import android.os.Bundle
import com.brinelio.rugbyworldcup2019.ui.activities.SettingsActivity
import consent.ui.ConsentCallback

/** Passes consent extras to SettingsActivity.loadAdOf(). */
class SettingsExtrasCallback(private val activity: SettingsActivity) : ConsentCallback {
    override fun onConsentResult(extras: Bundle) {
        SettingsActivity.loadAdOf(activity, extras)
    }
}
