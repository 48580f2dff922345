/*
 * A single-text row that builds a 16 sp TextView in createView and keeps it so that setTextColor
 * can recolour it afterwards.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.game.AppContextHolder;
import app.util.ResourceHelper;

/**
 * A row of plain text.
 */
public class TextItem extends BaseItem {
    private final String text;
    /**
     * Null until setTextColor is called; createView then falls back to the theme's title colour.
     */
    private Integer textColor;
    private TextView textView;

    public TextItem(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        // Stored as well as applied, so a colour set before createView still takes effect when the
        // view is built.
        textColor = color;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * The row's view; null until the ButtonDialog holding the item is built.
     */
    public TextView getTextView() {
        return textView;
    }

    @Override
    protected View createView(Context context) {
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(textColor != null ? textColor : ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes));
        return textView;
    }
}
