/*
 * Applies the automatic orientation choice from the orientation picker dialog. When the stored
 * code is not already 0, it stores 0, relabels the picker's settings row and lets the activity
 * follow the sensor. It then closes the dialog.
 */
package app.settings;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.game.GameGlobals;

import app.ui.ButtonDialog;

public class OrientationAutoListener implements View.OnClickListener {
    public final OrientationPicker picker;
    public final ButtonDialog dialog;

    public OrientationAutoListener(OrientationPicker picker, ButtonDialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // stored orientation 0 = follow the sensor
        if (GameGlobals.storage.getOrientation() != 0) {
            GameGlobals.storage.setOrientation(0);
            // Code 0 pairs with list index 2 because the names list is ordered portrait,
            // landscape, auto.
            picker.orientationItem.setButtonText((String) picker.orientationNames.get(2));
            SettingsMenu.getActivity(picker.settingsMenu).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // This runs on both paths, so picking the current option only closes the dialog.
        this.dialog.dismiss();
    }
}
