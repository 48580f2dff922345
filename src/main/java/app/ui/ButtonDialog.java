package app.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import app.game.AppContextHolder;

/**
 * A scrolling column of items (buttons, switches, text, lines) with an ad slot below. The item
 * views exist as soon as the dialog is constructed.
 */
public class ButtonDialog extends BaseDialog {
    private final FrameLayout adLayout;

    public ButtonDialog(Context context, List<BaseItem> items) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        root.setContentDescription("button dialog");
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (BaseItem item : items) {
            list.addView(item.createView(context), item.createLayoutParams());
        }
        scroll.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Weight 1 with no height lets the list take what the ad slot leaves when the dialog
        // has a fixed height, and its own height otherwise.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        adLayout = new FrameLayout(context);
        root.addView(adLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * The slot below the items that an ad may fill.
     */
    public FrameLayout getAdLayout() {
        return adLayout;
    }
}
