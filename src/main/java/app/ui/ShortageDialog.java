/*
 * Extends ConfirmDialog with an optional icon, a centred "label count" row and two extra icon
 * buttons, one for a reward ad and one for a diamond purchase. The constructor builds every view
 * and keeps references to the child views. The setters then only fill in or show those views, so
 * callers configure the dialog after construction by calling just the setters they need.
 * setCostEnabled can switch the cost button on or off at any time.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.AppContextHolder;
import app.util.ResourceHelper;

/**
 * Says what the player has of something (diamonds, magic wands) when it is not enough, and offers
 * ways to get more: the positive/negative buttons, a reward-ad button and a buy-with-diamonds
 * button.
 */
public class ShortageDialog extends ConfirmDialog {
    /**
     * Set to GONE until setIcon supplies a drawable, so the body reserves no space for it when no
     * icon is used.
     */
    protected final ImageView iconView;
    /**
     * Holds only the number with a leading space, so setCount can replace it without touching the
     * label view.
     */
    protected final TextView countView;
    protected final LinearLayout adButton;
    protected final ImageView adIcon;
    protected final TextView adText;
    protected final LinearLayout costButton;
    protected final ImageView costIcon;
    protected final TextView costText;

    /**
     * label and count make the line "label count", e.g. "Current: 5".
     */
    public ShortageDialog(Context context, String title, String label, long count, String message) {
        super(context, title, message);
        int titleColor = ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        body.addView(iconView, new LinearLayout.LayoutParams(dp(64), dp(64)));

        LinearLayout countRow = new LinearLayout(context);
        countRow.setOrientation(LinearLayout.HORIZONTAL);
        countRow.setGravity(Gravity.CENTER);
        countRow.addView(newText(label, 18, titleColor), wrapWidth());
        countView = newText(" " + count, 18, titleColor);
        countRow.addView(countView, wrapWidth());
        body.addView(countRow, matchWidth());

        adButton = newIconButton();
        // getChildAt(0) and (1) rely on the order in which newIconButton adds its children, image
        // first and then text; changing that order breaks these casts.
        adIcon = (ImageView) adButton.getChildAt(0);
        adText = (TextView) adButton.getChildAt(1);
        addButton(adButton);
        costButton = newIconButton();
        costIcon = (ImageView) costButton.getChildAt(0);
        costText = (TextView) costButton.getChildAt(1);
        addButton(costButton);
    }

    /**
     * Builds a horizontal, centred button at least 48 dp high whose two children are a 28 dp image
     * and an empty 18 sp text, both filled in later by the setters.
     */
    private LinearLayout newIconButton() {
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(LinearLayout.HORIZONTAL);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
        button.setMinimumHeight(dp(48));
        button.setPadding(dp(8), dp(4), dp(8), dp(4));
        button.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(dp(28), dp(28)));
        button.addView(newText("", 18, ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes)), wrapWidth());
        return button;
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setCount(long count) {
        // Uses the same leading-space format as the constructor, so count 3 shows " 3" right after
        // the label.
        countView.setText(" " + count);
    }

    /**
     * A button that plays a reward ad, shown with the given icon (a play sign).
     */
    public void setAdButton(Drawable icon, View.OnClickListener listener) {
        adIcon.setImageDrawable(icon);
        adButton.setOnClickListener(listener);
        adButton.setVisibility(View.VISIBLE);
    }

    /**
     * A button that buys with diamonds: text is the cost, e.g. "-2", next to the icon.
     */
    public void setCostButton(String text, Drawable icon, View.OnClickListener listener) {
        costText.setText(text);
        costIcon.setImageDrawable(icon);
        costButton.setOnClickListener(listener);
        costButton.setVisibility(View.VISIBLE);
    }

    /**
     * A disabled cost button is shown half transparent and ignores taps.
     */
    public void setCostEnabled(boolean enabled) {
        costButton.setEnabled(enabled);
        // Only setEnabled stops taps; the alpha is purely visual, and passing true restores full
        // opacity.
        costButton.setAlpha(enabled ? 1f : 0.5f);
    }
}
