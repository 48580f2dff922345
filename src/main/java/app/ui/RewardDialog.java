/*
 * Builds a reward notice on top of ConfirmDialog. The source becomes the title and "+amount"
 * becomes the message, an icon is added to the body, the message is enlarged and centred, and the
 * positive button does nothing but close the dialog.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.game.AppContextHolder;
import core.R;

/**
 * Tells the player what was earned: the source as title, the icon and "+amount". Diamonds unless
 * another icon is given (hearts).
 */
public class RewardDialog extends ConfirmDialog {
    public RewardDialog(Context context, String source, long amount) {
        this(context, source, amount, AppContextHolder.uiConfig.diamondIconRes);
    }

    public RewardDialog(Context context, String source, long amount, int iconRes) {
        super(context, source, "+" + amount);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        // The icon is 64 dp square and is appended to body after the views the ConfirmDialog
        // constructor already placed there.
        body.addView(icon, new LinearLayout.LayoutParams(dp(64), dp(64)));
        messageView.setTextSize(26);
        messageView.setGravity(Gravity.CENTER);
        setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
