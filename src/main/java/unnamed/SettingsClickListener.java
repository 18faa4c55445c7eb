/*
 * Handles two settings-screen clicks chosen by the action code: asking the settings activity to
 * show its remove-ads dialog, or opening the privacy page through a view intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinelio.rugbyworldcup2019.ui.activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    // 0 delegates to the settings activity, 1 opens the privacy page
    public final int action;
    /**
     * Cast to SettingsActivity only on click, so a wrong type fails there with a
     * ClassCastException.
     */
    public final Object activity;

    public SettingsClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                SettingsActivity.showRemoveAdsDialogOf((SettingsActivity) this.activity);
                return;
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://developer.example/privacy/"));
                ((SettingsActivity) this.activity).startActivity(intent);
                return;
            default:
                // Any other action throws a NullPointerException.
                throw null;
        }
    }

}
