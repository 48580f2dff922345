package app.settings;

import android.view.View;


import app.ui.BaseItem;
import app.ui.ButtonDialog;
import app.ui.ButtonItem;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

/**
 * Click handler for the orientation item. It opens a three-choice dialog built from
 * orientationNames, which must hold at least three strings in the order portrait, landscape, auto.
 * Each choice gets its own listener. These listeners read this picker's fields, which is why the
 * fields are public.
 */
public class OrientationPicker implements View.OnClickListener {
    public final List orientationNames;
    public final ButtonItem orientationItem;
    public final SettingsMenu settingsMenu;

    public OrientationPicker(SettingsMenu settingsMenu, List orientationNames, ButtonItem buttonItem) {
        this.settingsMenu = settingsMenu;
        this.orientationNames = orientationNames;
        this.orientationItem = buttonItem;
    }

    @Override
    public void onClick(View v) {
        final List<BaseItem> items = new ArrayList<>();
        ButtonItem buttonItem = new ButtonItem((String) this.orientationNames.get(0)).setButtonText((String) this.orientationNames.get(0)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
        ButtonItem buttonItem2 = new ButtonItem((String) this.orientationNames.get(1)).setButtonText((String) this.orientationNames.get(1)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
        ButtonItem buttonItem3 = new ButtonItem((String) this.orientationNames.get(2)).setButtonText((String) this.orientationNames.get(2)).setButtonBackground(R.drawable.solitaire_btn_click_blue_selector).setButtonOnly(true);
        items.add(buttonItem);
        items.add(buttonItem2);
        items.add(buttonItem3);
        // A new dialog is built on each click, and every choice dismisses it.
        ButtonDialog dialog2 = new ButtonDialog(SettingsMenu.getActivity(this.settingsMenu), items);
        dialog2.show();
        buttonItem.setOnClickListener(new OrientationPortraitListener(this, dialog2));
        buttonItem2.setOnClickListener(new OrientationLandscapeListener(this, dialog2));
        buttonItem3.setOnClickListener(new OrientationAutoListener(this, dialog2));
    }
}
