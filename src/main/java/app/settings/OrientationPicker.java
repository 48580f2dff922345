/*
 * Opens a three-button dialog offering portrait, landscape and automatic orientation for the
 * settings row it was built with. Each button gets its own listener class. The listener receives
 * this picker, so it can reach the shared names list, the row to relabel and the settings menu's
 * activity. It also receives the dialog, so it can close it. Stored codes 1, 2 and 0 match list
 * indexes 0, 1 and 2, in that order.
 */
package app.settings;

import android.view.View;


import app.ui.BaseItem;
import app.ui.ButtonDialog;
import app.ui.ButtonItem;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class OrientationPicker implements View.OnClickListener {
    /**
     * A raw List read with casts to String, so it must hold at least three Strings in the order
     * portrait, landscape, auto. A shorter list fails in get when the dialog opens.
     */
    public final List orientationNames;
    public final ButtonItem orientationItem;
    public final SettingsMenu settingsMenu;

    public OrientationPicker(SettingsMenu settingsMenu, List orientationNames, ButtonItem orientationItem) {
        this.settingsMenu = settingsMenu;
        this.orientationNames = orientationNames;
        this.orientationItem = orientationItem;
    }

    @Override
    public void onClick(View v) {
        final List<BaseItem> items = new ArrayList<>();
        // The label and the button text both come from the same list entry. Button order follows
        // list order, so portrait is on top.
        ButtonItem portraitItem = new ButtonItem((String) this.orientationNames.get(0)).setButtonText((String) this.orientationNames.get(0)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
        ButtonItem landscapeItem = new ButtonItem((String) this.orientationNames.get(1)).setButtonText((String) this.orientationNames.get(1)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
        ButtonItem autoItem = new ButtonItem((String) this.orientationNames.get(2)).setButtonText((String) this.orientationNames.get(2)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
        items.add(portraitItem);
        items.add(landscapeItem);
        items.add(autoItem);
        // The dialog uses the settings menu's activity as its context.
        ButtonDialog dialog = new ButtonDialog(SettingsMenu.getActivity(this.settingsMenu), items);
        dialog.show();
        // The same dialog instance goes to all three listeners, so whichever button is pressed can
        // dismiss it.
        portraitItem.setOnClickListener(new OrientationPortraitListener(this, dialog));
        landscapeItem.setOnClickListener(new OrientationLandscapeListener(this, dialog));
        autoItem.setOnClickListener(new OrientationAutoListener(this, dialog));
    }
}
