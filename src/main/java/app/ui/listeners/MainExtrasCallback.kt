/*
 * Lets the consent flow hand its result Bundle back to the main screen's static ad loader, using
 * the captured activity.
 */
package app.ui.listeners

import android.os.Bundle
import com.brinelio.rugbyworldcup2019.ui.activities.MainActivity
import consent.ui.ConsentCallback

/** Passes consent extras to MainActivity.loadAdOf(). */
class MainExtrasCallback(private val activity: MainActivity) : ConsentCallback {
    override fun onConsentResult(extras: Bundle) {
        MainActivity.loadAdOf(activity, extras)
    }
}
