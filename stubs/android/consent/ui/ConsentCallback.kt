// Stand-in for the ad consent SDK: no consent can be given here, so every request is answered
// with the ad extras for non-personalised ads.
package consent.ui

import android.os.Bundle

interface ConsentCallback {
    fun onConsentResult(extras: Bundle)
}

object ConsentForm {
    fun request(callback: ConsentCallback) {
        callback.onConsentResult(Bundle().apply { putString("npa", "1") })
    }
}
