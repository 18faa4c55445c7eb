/*
 * Handles a dialog button on the main screen. It opens SettingsActivity with an explicit intent
 * built from the application context, then dismisses the dialog.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import com.brinelio.rugbyworldcup2019.ui.activities.MainActivity
import com.brinelio.rugbyworldcup2019.ui.activities.SettingsActivity

class SettingsOpenClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val settingsIntent = Intent(activity.applicationContext, SettingsActivity::class.java)
        activity.startActivity(settingsIntent)
        dialog.dismiss()
    }
}
