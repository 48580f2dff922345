package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of card faces: each face is shown as a row of a few of its cards.
 */
public class CardFacePage extends PagedDialog.Page {
    /**
     * A card face; images are the sample cards shown for it.
     */
    public static class CardFaceItem extends PagedDialog.UnlockItem {
        public List<Drawable> images = new ArrayList<>();
    }

    private List<CardFaceItem> items = new ArrayList<>();
    private int style = 1;

    /**
     * How many faces share a line; 1 gives each face a full line.
     */
    public void setStyle(int style) {
        this.style = Math.max(1, style);
    }

    public void setItems(List<CardFaceItem> items) {
        this.items = items;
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
        list.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % style == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        BaseDialog.dp(80)));
            }
            CardFaceItem item = items.get(i);
            LinearLayout cards = new LinearLayout(context);
            cards.setOrientation(LinearLayout.HORIZONTAL);
            for (Drawable image : item.images) {
                ImageView card = new ImageView(context);
                card.setImageDrawable(image);
                card.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cards.addView(card, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
            boolean selected = listener != null && listener.isItemSelected(i);
            row.addView(dialog.newCell(context, cards, item, selected, i, listener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
