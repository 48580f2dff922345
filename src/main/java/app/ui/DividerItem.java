/*
 * Supplies a 2dp tall line view with the given background drawable for an item list.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import game.solitaire.data.DimensionUtil;

/**
 * A horizontal line drawn with the given drawable.
 */
public class DividerItem extends BaseItem {
    private final int drawableRes;

    public DividerItem(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    protected View createView(Context context) {
        View line = new View(context);
        line.setBackgroundResource(drawableRes);
        line.setMinimumHeight(DimensionUtil.dpToPx(2));
        return line;
    }

    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        // Keeps the base layout params and only fixes the height to 2dp, matching the minimum
        // height, so the line neither collapses nor grows.
        LinearLayout.LayoutParams lp = super.createLayoutParams();
        lp.height = DimensionUtil.dpToPx(2);
        return lp;
    }
}
