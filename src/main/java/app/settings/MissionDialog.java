/*
 * Shows collection progress and turns into a completion screen once every card is collected. The
 * constructor reads the progress ratio from CardCollection and shows it as text. At a ratio of
 * exactly 1 it opens the box, spins a light behind it, offers the more-games link and grants a
 * one-time coin reward. Each construction logs the progress string as an analytics event.
 */
package app.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.ActivityTitleSource;
import app.game.CardCollection;
import app.game.CoinsHelper;
import app.game.ViewIds;
import app.ui.BaseDialog;
import app.util.ResourceHelper;
import app.util.ShareUtil;
import game.solitaire.data.GamePrefs;
import com.galnono.android.game.solitaire.R;

public class MissionDialog extends BaseDialog {

    public MissionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.solitaire_dialog_mission);
        TextView tv_progress = (TextView) findViewById(ViewIds.tv_progress);
        float progress = CardCollection.progressRatio();
        String progressStr = CardCollection.formatProgress(progress, false);
        tv_progress.setText(progressStr);
        ImageView iv_box = findViewById(ViewIds.iv_box);

        // A ratio of 1 means the collection is complete.
        if (progress == 1) {
            iv_box.setImageResource(R.drawable.solitaire_box_open);
            ImageView iv_light = findViewById(ViewIds.iv_light);
            iv_light.setVisibility(View.VISIBLE);
            findViewById(ViewIds.tv_message).setVisibility(View.GONE);
            findViewById(ViewIds.tv_more).setVisibility(View.VISIBLE);
            findViewById(ViewIds.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil.showMoreGames(activity);
                    ActivityTitleSource.getInstance().logEvent("Click_Recomm", null);
                }
            });
            // Spins around its own centre at constant speed, one turn every 3000 ms, forever;
            // fillAfter keeps the last frame.
            Animation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setDuration(3000);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setFillAfter(true);
            iv_light.startAnimation(rotateAnim);

            // one-time reward for completing the whole collection
            if (!GamePrefs.requireInstance().getBoolean("KEY_ULTIMATE_REWARD", false)) {
                // The flag is written before the coins are added, so later openings see it set and
                // grant nothing. The 1000 coins go out once per stored preferences.
                GamePrefs.requireInstance().putBoolean("KEY_ULTIMATE_REWARD", true);
                CoinsHelper.addMoney(activity, ResourceHelper.getString(R.string.lib_ultimate_mission), 1000L);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("progress", progressStr);
        ActivityTitleSource.getInstance().logEvent("mission_progress", bundle);
    }

    /**
     * Only attaches the listener to the detail icon, so it works only after the constructor has
     * set the layout.
     */
    public void setDetailClickListener(final View.OnClickListener listener) {
        ImageView iv_detail = findViewById(ViewIds.iv_detail);
        iv_detail.setOnClickListener(listener);
    }
}
