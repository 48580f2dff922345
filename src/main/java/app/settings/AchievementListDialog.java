/*
 * Shows the card collection as a grid, with owned cards first and the rest after them, under a
 * title that shows collection progress and next to a share button. The constructor splits
 * CardCollection's card keys into unlockedNames and lockedNames. The anonymous adapter maps each
 * grid position onto one of those two lists and draws the key through parseCardKey and the card
 * image from GamePrefs. show() sizes the dialog from the screen width.
 */
package app.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.ui.view.BoxTileView;

import app.game.CardCollection;
import app.game.GameGlobals;
import app.game.ViewIds;
import app.ui.BaseDialog;
import app.util.DeviceUtils;
import app.util.ResourceHelper;
import app.util.ShareUtil;
import app.widget.ItemSpacingDecoration;
import game.solitaire.data.GamePrefs;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class AchievementListDialog extends BaseDialog {
    /**
     * Keys from CardCollection.ownedCards, in that order; they fill the first grid positions.
     */
    public List<String> unlockedNames = new ArrayList<>();
    /**
     * Keys from CardCollection.allCards that are not owned; they fill the positions after the
     * owned ones.
     */
    public List<String> lockedNames = new ArrayList<>();
    public Activity activity;

    public class TileViewHolder extends RecyclerView.ViewHolder {
        public BoxTileView tile;

        public TileViewHolder(BoxTileView v) {
            super(v);
            tile = v;
        }
    }

    public AchievementListDialog(Activity activity, boolean isOnline, boolean debug) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.solitaire_dialog_mission_list);
        final TextView titleTv = findViewById(ViewIds.tv_title);

        String progressStr = CardCollection.progressText();
        titleTv.setText(ResourceHelper.getString(R.string.lib_achievements) + " (" + progressStr + ")");
        if (isOnline && debug) {
            titleTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        unlockedNames.addAll(CardCollection.ownedCards);
        lockedNames.addAll(CardCollection.allCards);
        // removeAll drops every occurrence of each owned key, so lockedNames ends up as allCards
        // minus ownedCards, still in allCards order.
        lockedNames.removeAll(unlockedNames);
        RecyclerView rv_list = findViewById(ViewIds.rv_list);

        rv_list.setHasFixedSize(true);
        rv_list.addItemDecoration(new ItemSpacingDecoration(ResourceHelper.getDimension(R.dimen.dp6)));
        // Five columns on tablets, eight on other devices.
        rv_list.setLayoutManager(new GridLayoutManager(activity, DeviceUtils.isTablet(getContext()) ? 5 : 8));
        rv_list.setAdapter(new RecyclerView.Adapter<TileViewHolder>() {

            @Override
            public void onBindViewHolder(TileViewHolder holder, int position) {
                // Positions below unlockedNames.size() are owned cards. Higher positions index
                // into lockedNames after subtracting that size: with 3 owned cards, position 5
                // shows lockedNames.get(2).
                if (position < unlockedNames.size()) {
                    // Element 0 of the parsed key picks the card image through GamePrefs, and
                    // element 1 goes to setTile along with the owned flag.
                    int[] cardIntegers = CardCollection.parseCardKey(unlockedNames.get(position));
                    Bitmap bmp = ResourceHelper.getBitmap(GamePrefs.requireInstance().getCardResource(cardIntegers[0]));
                    holder.tile.setTile(bmp, cardIntegers[1], true);
                } else {
                    int[] cardIntegers = CardCollection.parseCardKey(lockedNames.get(position - unlockedNames.size()));

                    Bitmap bmp = ResourceHelper.getBitmap(GamePrefs.requireInstance().getCardResource(cardIntegers[0]));
                    // The false flag draws the tile as not yet collected.
                    holder.tile.setTile(bmp, cardIntegers[1], false);
                }
            }

            @NonNull
            @Override
            public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BoxTileView tile = new BoxTileView(activity);

                tile.setBackgroundColor(0x16FFFFFF);
                int p = ResourceHelper.getDimension(R.dimen.dp8);
                tile.setPadding(p, p, p, p);
                return new TileViewHolder(tile);
            }

            @Override
            public int getItemCount() {
                // The count spans both lists, matching the two branches of onBindViewHolder.
                return unlockedNames.size() + lockedNames.size();
            }

        });

        ImageView shareImage = findViewById(ViewIds.iv_share);
        shareImage.setContentDescription(ResourceHelper.getString(R.string.lib_action_share));
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the generic share text. If looking up this game's name through
                // GameActivity.appNames throws, that default stays as the app name.
                String appName = ShareUtil.getShareText(activity);
                try {
                    appName = ResourceHelper.getString(GameActivity.appNames.get(GameActivity.gameKey));
                } catch (Exception e) {
                }
                // Uses the progress string computed when the dialog was built, not a fresh one.
                ShareUtil.share(activity, appName, ResourceHelper.formatString(R.string.lib_share_msg_achievements, appName, progressStr, GameActivity.getGameUrl()));
            }
        });
    }

    @Override
    public void show() {
        // Tablets get 80% of the screen width and other devices 85%, truncated to whole pixels.
        super.show(DeviceUtils.isTablet(getContext()) ? (int) (DeviceUtils.getScreenWidth(activity) * 0.8f) : (int) (DeviceUtils.getScreenWidth(activity) * 0.85f), false);
    }
}
