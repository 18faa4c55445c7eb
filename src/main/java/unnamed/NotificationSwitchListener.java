/*
 * Reports changes of two notification switches to the analytics tracker, sending the switch's key
 * with its new state as the text "true" or "false".
 */
package unnamed;

import app.tracking.AnalyticsTracker;

import android.widget.CompoundButton;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Nothing but the final mode is held, so these shared instances can be attached to any number
     * of switches.
     */
    public static final NotificationSwitchListener importantListener = new NotificationSwitchListener(0);
    public static final NotificationSwitchListener advertisingListener = new NotificationSwitchListener(1);
    // 0 stores the "important" setting, 1 the "advertising" setting
    public final int mode;

    public NotificationSwitchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0:
                AnalyticsTracker.track("important", String.valueOf(isChecked));
                return;
            case 1:
                AnalyticsTracker.track("advertising", String.valueOf(isChecked));
                return;
            default:
                // Any other mode throws a NullPointerException, since throwing null does so.
                throw null;
        }
    }
}
