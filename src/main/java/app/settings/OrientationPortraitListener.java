/*
 * Applies the portrait choice from the orientation picker dialog. When the stored code is not
 * already 1, it stores 1, shows the portrait name on the picker's row and locks the activity to
 * portrait. It then closes the dialog.
 */
package app.settings;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.game.GameGlobals;

import app.ui.ButtonDialog;

public class OrientationPortraitListener implements View.OnClickListener {
    public final OrientationPicker picker;
    public final ButtonDialog dialog;

    public OrientationPortraitListener(OrientationPicker picker, ButtonDialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // stored orientation 1 = portrait
        if (GameGlobals.storage.getOrientation() != 1) {
            GameGlobals.storage.setOrientation(1);
            // Stored code 1 pairs with list index 0, the first name the picker was given.
            picker.orientationItem.setButtonText((String) picker.orientationNames.get(0));
            SettingsMenu.getActivity(picker.settingsMenu).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The dialog is dismissed even when portrait was already stored.
        this.dialog.dismiss();
    }
}
