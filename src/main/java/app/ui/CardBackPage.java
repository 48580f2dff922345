package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceUtils;

/**
 * A grid of pictures to pick from: card backs or backgrounds.
 */
public class CardBackPage extends PagedDialog.Page {
    /**
     * A picture: image, or else the drawable iconRes; playable ones (videos) get the playIcon on
     * top.
     */
    public static class CardBackItem extends PagedDialog.UnlockItem {
        public int iconRes;
        public Drawable image;
        public boolean playable;
        public int playIcon;
    }

    private List<CardBackItem> items = new ArrayList<>();
    private List<ImageView.ScaleType> scaleTypes = new ArrayList<>();

    public void setItems(List<CardBackItem> items) {
        this.items = items;
    }

    /**
     * One scale type per item, in item order; items without one are fitted to their cell.
     */
    public void setScaleTypes(List<ImageView.ScaleType> scaleTypes) {
        this.scaleTypes = scaleTypes;
    }

    @Override
    protected View createView(Context context, PagedDialog dialog) {
        return createList(context, dialog);
    }

    @Override
    protected void refresh() {
        if (list == null) {
            return;
        }
        Context context = list.getContext();
        int columns = DeviceUtils.isLandscape(context) ? 5 : 3;
        list.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(columns);
                list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        BaseDialog.dp(110)));
            }
            CardBackItem item = items.get(i);
            FrameLayout content = new FrameLayout(context);
            ImageView picture = new ImageView(context);
            if (item.image != null) {
                picture.setImageDrawable(item.image);
            } else if (item.iconRes != 0) {
                picture.setImageResource(item.iconRes);
            }
            picture.setScaleType(i < scaleTypes.size() ? scaleTypes.get(i) : ImageView.ScaleType.FIT_CENTER);
            content.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            if (item.playable && item.playIcon != 0) {
                ImageView play = new ImageView(context);
                play.setImageResource(item.playIcon);
                content.addView(play, new FrameLayout.LayoutParams(BaseDialog.dp(32), BaseDialog.dp(32), Gravity.CENTER));
            }
            boolean selected = listener != null && listener.isItemSelected(i);
            row.addView(dialog.newCell(context, content, item, selected, i, listener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
