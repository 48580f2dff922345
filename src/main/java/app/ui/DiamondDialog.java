/*
 * Extends the shortage dialog with a list of ways to earn diamonds in its body and a reward-ad
 * button whose enabled state tracks whether an ad is ready. The constructor always shows the ad
 * button, enabled or faded depending on rewardAvailable. setAdReward later turns it on with its
 * amount and click listener.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.game.AppContextHolder;
import app.util.ResourceHelper;

/**
 * The diamond balance, the ways to earn diamonds (one line each) and a button that plays a
 * reward ad for more. The ad button is disabled until an ad reward is set.
 */
public class DiamondDialog extends ShortageDialog {
    /**
     * One line of the list: the name on the left, the value on the right.
     */
    public static class Item {
        public String name;
        public String value;

        public Item(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * rewardAvailable: whether a reward ad can be played now; if not, the ad button stays
     * disabled until setAdReward is called.
     */
    public DiamondDialog(Context context, String title, String label, long count, String desc, List<Item> items, boolean rewardAvailable) {
        super(context, title, label, count, desc);
        int textColor = ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dp(8), 0, 0);
        // An empty items list still adds the column, holding only its top padding.
        for (Item item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = newText(item.name, 16, textColor);
            name.setGravity(android.view.Gravity.START);
            // Weight 1 lets the name take the remaining width, which pushes the value to the right
            // edge.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(newText(item.value, 16, textColor), wrapWidth());
            list.addView(row, matchWidth());
        }
        body.addView(list, matchWidth());
        adIcon.setImageResource(AppContextHolder.uiConfig.playIconRes);
        adButton.setVisibility(View.VISIBLE);
        setAdEnabled(rewardAvailable);
    }

    private void setAdEnabled(boolean enabled) {
        adButton.setEnabled(enabled);
        // A disabled button is drawn at half opacity so it looks inactive; enabling it restores
        // full opacity.
        adButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setAdButtonColor(int color) {
        adText.setTextColor(color);
    }

    /**
     * Shown while no ad can be played, e.g. "waiting".
     */
    public void setAdButtonText(String text) {
        adText.setText(text);
    }

    /**
     * Enables the ad button, labelled "+amount"; the listener plays the ad.
     */
    public void setAdReward(long amount, View.OnClickListener listener) {
        // Overwrites any waiting text set through setAdButtonText; an amount of 50 shows +50.
        adText.setText("+" + amount);
        adButton.setOnClickListener(listener);
        adButton.setVisibility(View.VISIBLE);
        setAdEnabled(true);
    }
}
