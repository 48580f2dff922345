/*
 * Fills the paged dialog with statistics pages, each a scrolling column of name/value rows, and
 * adds buttons and styling setters on top. Each StatGroup keeps the TextViews it builds in rows,
 * parallel to its items, so the setters can restyle them after construction. The setters reach the
 * pages through groups(), which casts every page back to StatGroup. All pages given to the
 * constructor must therefore be StatGroups.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of name/value lines (the statistics), with buttons below the pages.
 */
public class ItemListDialog extends PagedDialog {
    /**
     * One line: a name and its value; withColor gives the line its own colour.
     */
    public static class StatItem {
        public String name;
        public String value;
        /**
         * Null means the line takes the colours passed to setTextColors.
         */
        public Integer color;

        public StatItem(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Returns this so the call can be chained onto the constructor.
         */
        public StatItem withColor(int color) {
            this.color = color;
            return this;
        }
    }

    /**
     * A page of lines, under title on the background drawable.
     */
    public static class StatGroup extends PagedDialog.Page {
        public String title;
        public int background;
        public List<StatItem> items = new ArrayList<>();
        /**
         * Pairs of name and value views, one per item and in the same order, filled by createView;
         * setTextColors relies on index i matching items.get(i).
         */
        private final List<TextView[]> rows = new ArrayList<>();

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getTitleBackground() {
            return background;
        }

        @Override
        protected View createView(Context context, PagedDialog dialog) {
            ScrollView scroll = new ScrollView(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (StatItem item : items) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(0, BaseDialog.dp(6), 0, BaseDialog.dp(6));
                TextView name = new TextView(context);
                name.setText(item.name);
                TextView value = new TextView(context);
                value.setText(item.value);
                value.setGravity(Gravity.END);
                // The name gets weight 1 and the remaining width, and the value keeps its own
                // width at the right.
                row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                row.addView(value, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                list.addView(row);
                rows.add(new TextView[]{name, value});
            }
            scroll.addView(list);
            return scroll;
        }
    }

    /**
     * Read at tap time, so changing it after addButton still affects buttons that were already
     * added.
     */
    private boolean autoDismiss = true;

    public ItemListDialog(Activity activity, List<StatGroup> groups, int selectedTitleColor, int titleColor) {
        super(activity, groups, selectedTitleColor, titleColor);
    }

    private List<StatGroup> groups() {
        List<StatGroup> groups = new ArrayList<>();
        for (Page page : pages) {
            groups.add((StatGroup) page);
        }
        return groups;
    }

    /**
     * A button below the pages. bgRes -1 takes the theme's button background (primary or not);
     * while auto-dismiss is on, a tap also closes the dialog.
     */
    public void addButton(String text, int bgRes, int textColor, boolean primary, final View.OnClickListener listener) {
        TextView button = newButton(text, primary);
        if (bgRes != -1) {
            button.setBackgroundResource(bgRes);
        }
        button.setTextColor(textColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and may be null; the dialog closes after it,
                // but only while autoDismiss is on.
                if (listener != null) {
                    listener.onClick(v);
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
        // Width 0 with weight 1 per button makes all buttons in the row share its width equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        lp.topMargin = dp(8);
        lp.leftMargin = lp.rightMargin = dp(6);
        buttonRow.addView(button, lp);
    }

    /**
     * Colours of the names and of the values; a line's own colour (withColor) wins.
     */
    public void setTextColors(int nameColor, int valueColor) {
        for (StatGroup group : groups()) {
            for (int i = 0; i < group.rows.size(); i++) {
                Integer own = group.items.get(i).color;
                // Example: nameColor grey, valueColor white and one item with its own red colour;
                // that line is red on both sides, and the others are grey and white.
                group.rows.get(i)[0].setTextColor(own != null ? own : nameColor);
                group.rows.get(i)[1].setTextColor(own != null ? own : valueColor);
            }
        }
    }

    public void setTextSize(int sp) {
        for (StatGroup group : groups()) {
            for (TextView[] row : group.rows) {
                // TextView.setTextSize(float) takes scaled pixels, so the size follows the user's
                // font scale.
                row[0].setTextSize(sp);
                row[1].setTextSize(sp);
            }
        }
    }

    /**
     * Width of the value column in px.
     */
    public void setItemWidth(int px) {
        for (StatGroup group : groups()) {
            for (TextView[] row : group.rows) {
                // Only the value column changes; the name's weight makes it take whatever width is
                // left.
                row[1].getLayoutParams().width = px;
            }
        }
    }

    public void setDlgBkDim(boolean dim) {
        if (dim) {
            // Dims the screen behind the dialog while set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Whether a tap on a button also closes the dialog (on by default).
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * A tap on the row of page titles.
     */
    public void setOnTitleClickListener(final View.OnClickListener listener) {
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            final View title = titleRow.getChildAt(i);
            final int index = i;
            // Replaces the listener PagedDialog set on each title, so the page switch is repeated
            // here before the caller's listener runs.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * As setCurrentPage: an index past the last page opens the last one.
     */
    public void setSelectedPage(int index) {
        // Delegates to setCurrentPage, which also clamps negative indices to the first page.
        setCurrentPage(index);
    }
}
