/*
 * Builds the login streak as a grid of day cells in the body of a confirmation dialog that has no
 * message. Each cell shows its label, a diamond icon and +reward. Today's cell gets the
 * highlighted background, and its icon is kept for getRewardRect.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.game.AppContextHolder;
import app.util.ResourceHelper;

/**
 * The daily login reward: one cell per day of the week-long streak with its reward, today's cell
 * marked, the days before it faded.
 */
public class LoginRewardDialog extends ConfirmDialog {
    /**
     * Stays null when day is outside 1 to rewards.size(); getRewardRect then returns an empty
     * rect.
     */
    private ImageView todayIcon;

    /**
     * day: today's place in the streak, 1 to 7; rewards and dayLabels hold one entry per day.
     */
    public LoginRewardDialog(Context context, String title, int day, List<Integer> rewards, List<String> dayLabels) {
        super(context, title, null);
        int textColor = ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes);
        LinearLayout row = null;
        for (int i = 0; i < rewards.size(); i++) {
            // Four days on the first line, the rest on the second.
            if (i == 0 || i == 4) {
                // With seven rewards the rows hold 4 and 3 cells; each cell has weight 1, so cells
                // on the shorter row come out wider.
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                body.addView(row, matchWidth());
            }
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(dp(4), dp(4), dp(4), dp(4));
            // A missing label shows as blank instead of failing.
            cell.addView(newText(i < dayLabels.size() ? dayLabels.get(i) : "", 14, textColor), wrapWidth());
            ImageView icon = new ImageView(context);
            icon.setImageResource(AppContextHolder.uiConfig.diamondIconRes);
            cell.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
            TextView amount = newText("+" + rewards.get(i), 16, textColor);
            cell.addView(amount, wrapWidth());
            // i is 0-based and day is 1-based: with day 3, cell 2 is highlighted and cells 0 and 1
            // are faded, while later days stay as they are.
            if (i + 1 == day) {
                cell.setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
                todayIcon = icon;
            } else if (i + 1 < day) {
                cell.setAlpha(0.5f);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(dp(2), dp(2), dp(2), dp(2));
            row.addView(cell, lp);
        }
    }

    /**
     * The reward is paid in diamonds; hearts are never given here.
     */
    public boolean isHeartReward() {
        return false;
    }

    /**
     * Where today's reward icon is on the screen, for the fly-to-toolbar effect.
     */
    public Rect getRewardRect() {
        Rect rect = new Rect();
        if (todayIcon != null) {
            // Fills rect only while the icon is laid out and visible on screen; otherwise the rect
            // may stay empty.
            todayIcon.getGlobalVisibleRect(rect);
        }
        return rect;
    }
}
