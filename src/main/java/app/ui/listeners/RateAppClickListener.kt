/*
 * Handles a dialog button by opening this app's store listing. It tries the market: scheme first
 * and falls back to the web page when no activity can handle it. In both cases it then closes the
 * dialog.
 */
package app.ui.listeners

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.brinelio.rugbyworldcup2019.ui.activities.MainActivity

class RateAppClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val uri = Uri.parse("market://details?id=${activity.applicationContext.packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store activity out of the history once the user leaves it.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            activity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}")
                )
            )
        }
        dialog.dismiss()
    }
}
