/*
 * Applies the landscape choice from the orientation picker dialog. When the stored code is not
 * already 2, it stores 2, relabels the picker's row with the landscape name and asks the activity
 * for sensor-driven landscape. It then closes the dialog.
 */
package app.settings;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.game.GameGlobals;

import app.ui.ButtonDialog;

public class OrientationLandscapeListener implements View.OnClickListener {
    public final OrientationPicker picker;
    public final ButtonDialog dialog;

    public OrientationLandscapeListener(OrientationPicker picker, ButtonDialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // stored orientation 2 = landscape
        if (GameGlobals.storage.getOrientation() != 2) {
            GameGlobals.storage.setOrientation(2);
            // Stored code 2 maps to list index 1, the landscape label. Codes and indexes are not
            // the same numbers.
            picker.orientationItem.setButtonText((String) picker.orientationNames.get(1));
            SettingsMenu.getActivity(picker.settingsMenu).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        }
        // The dialog closes whether or not anything changed.
        this.dialog.dismiss();
    }
}
