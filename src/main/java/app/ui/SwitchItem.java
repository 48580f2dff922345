/*
 * A row made of a weighted title and a fixed-width ToggleButton. Each setter stores its value in a
 * field and, once the views exist (toggle non-null), also applies it at once, so setters work
 * before or after createView. createView reads the stored fields when it builds the views.
 * applyToggle keeps the toggle's text and colour in step with its checked state. The internal
 * change listener updates checked before forwarding the change to the caller's listener.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.game.AppContextHolder;
import app.util.ResourceHelper;
import game.solitaire.data.DimensionUtil;

/**
 * A row with a title and an on/off toggle that shows its state as text.
 */
public class SwitchItem extends BaseItem {
    private final String title;
    /**
     * Mirrors the toggle's state, so a value set before the view exists is applied in createView
     * and stays current after user taps.
     */
    private boolean checked = false;
    private String onText = "ON", offText = "OFF";
    private int onColor, offColor;
    /**
     * Null means no colour was given; createView then uses the theme's title colour.
     */
    private Integer textColor;
    /**
     * 0 means none; the toggle then keeps its default background.
     */
    private int switchBackground = 0;
    private CompoundButton.OnCheckedChangeListener listener;
    private ToggleButton toggle;
    private TextView titleView;

    public SwitchItem(String title) {
        this.title = title;
        // Both label colours start as the button text colour until setSwitchTexts replaces them.
        onColor = offColor = ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (toggle != null) {
            toggle.setChecked(checked);
        }
    }

    /**
     * on/off: the toggle's labels; onColor/offColor: their colours; textColor: the title's colour.
     */
    public void setSwitchTexts(String on, String off, int onColor, int offColor, int textColor) {
        this.onText = on;
        this.offText = off;
        this.onColor = onColor;
        this.offColor = offColor;
        this.textColor = textColor;
        if (toggle != null) {
            applyToggle();
            // titleView is built in the same createView call as toggle, so a non-null toggle means
            // titleView is non-null too.
            titleView.setTextColor(textColor);
        }
    }

    public void setSwitchBackground(int drawableRes) {
        switchBackground = drawableRes;
        if (toggle != null) {
            toggle.setBackgroundResource(drawableRes);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void applyToggle() {
        toggle.setTextOn(onText);
        toggle.setTextOff(offText);
        // Sets the shown text and colour directly from the current state, so the label matches
        // even when only the labels or colours changed.
        toggle.setText(toggle.isChecked() ? onText : offText);
        toggle.setTextColor(toggle.isChecked() ? onColor : offColor);
    }

    @Override
    protected View createView(Context context) {
        LinearLayout row = createRow(context);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(textColor != null ? textColor : ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes));
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        toggle = new ToggleButton(context);
        // The checked state is set before the listener is attached, so the initial state does not
        // reach the caller's listener.
        toggle.setChecked(checked);
        toggle.setTextSize(16);
        toggle.setMinHeight(DimensionUtil.dpToPx(40));
        if (switchBackground != 0) {
            toggle.setBackgroundResource(switchBackground);
        }
        applyToggle();
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // checked is updated first so later calls see the new state; the text and colour
                // are refreshed before the caller's listener runs.
                checked = isChecked;
                applyToggle();
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        // The toggle is a fixed 120 dp wide; the title takes the rest of the row through its
        // weight of 1.
        row.addView(toggle, new LinearLayout.LayoutParams(DimensionUtil.dpToPx(120), LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
