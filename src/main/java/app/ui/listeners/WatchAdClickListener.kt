/*
 * Handles a dialog button on the settings screen. It shows the activity's rewarded video when one
 * has loaded, otherwise a not-ready toast. The dialog is dismissed either way.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.ui.activities.SettingsActivity

class WatchAdClickListener(private val activity: SettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A null rewardedVideoAd makes this comparison false, so it takes the toast branch.
        if (activity.rewardedVideoAd?.isLoaded() == true) {
            activity.rewardedVideoAd?.show()
        } else {
            Toast.makeText(activity, R.string.ad_not_ready, Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
    }
}
