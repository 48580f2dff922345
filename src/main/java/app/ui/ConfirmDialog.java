/*
 * Builds a vertical dialog card in code: an optional title, a body column that subclasses fill, an
 * optional message and a row of buttons. The constructor lays these out once and fixes their
 * order, and the setters later change only the text, listeners, colours and visibility of the
 * views it made. Both buttons exist from the start but stay hidden until setPositiveButton or
 * setNegativeButton shows them, so a dialog with neither set has an empty button row.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.AppContextHolder;
import app.util.ResourceHelper;

/**
 * A message with up to two buttons (negative on the left, positive on the right), and an optional
 * title. Buttons stay hidden until set; their listeners decide whether to dismiss. Subclasses put
 * their own views into body, between the title and the message.
 */
public class ConfirmDialog extends BaseDialog {
    /**
     * Outer vertical column whose children go in the order title, body, message, button row, so
     * body content always sits above the message.
     */
    protected final LinearLayout root;
    protected final TextView titleView;
    protected final LinearLayout body;
    protected final TextView messageView;
    protected final LinearLayout buttonRow;
    protected final TextView negativeButton;
    protected final TextView positiveButton;

    /**
     * title may be null for a dialog without one.
     */
    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        // Title and message share this theme colour, read once here; setMessageColor can change
        // the message's colour later.
        int titleColor = ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        root.setPadding(dp(20), dp(16), dp(20), dp(16));

        titleView = newText(title, 22, titleColor);
        // Hidden for both null and empty titles, so a GONE title takes no space at the top of the
        // card.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView, wrapWidth());

        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(body, matchWidth());

        messageView = newText(message, 18, titleColor);
        messageView.setPadding(0, dp(12), 0, dp(12));
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(messageView, matchWidth());

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        // Created with empty text; negative is added to the row first, so it sits on the left.
        negativeButton = newButton("", false);
        positiveButton = newButton("", true);
        addButton(negativeButton);
        addButton(positiveButton);
        root.addView(buttonRow, matchWidth());
        setContentView(root);
    }

    /**
     * Adds a hidden button to the button row, sharing the row's width with the others.
     */
    protected void addButton(View button) {
        // Width 0 with weight 1 splits the row equally among visible buttons; a GONE button takes
        // no space, so one visible button fills the row and two get half each.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = lp.rightMargin = dp(6);
        lp.topMargin = dp(8);
        button.setVisibility(View.GONE);
        buttonRow.addView(button, lp);
    }

    protected static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected static LinearLayout.LayoutParams wrapWidth() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        // The listener replaces any earlier one and does not dismiss on its own; it must call
        // dismiss itself if the dialog should close.
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        // Resolves the string resource, then behaves exactly as the String overload.
        setPositiveButton(ResourceHelper.getString(textRes), listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        setNegativeButton(ResourceHelper.getString(textRes), listener);
    }

    /**
     * A Gravity value, e.g. Gravity.CENTER_HORIZONTAL (1).
     */
    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    /**
     * The text colour of every button of the dialog.
     */
    public void setButtonTextColor(int color) {
        for (int i = 0; i < buttonRow.getChildCount(); i++) {
            // Visits every child of the row, including buttons that subclasses add through
            // addButton.
            setTextColors(buttonRow.getChildAt(i), color);
        }
    }

    /**
     * Recurses into nested LinearLayouts, so a button built as a layout with text inside is
     * coloured too; views of other types are left unchanged.
     */
    private static void setTextColors(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColors(group.getChildAt(i), color);
            }
        }
    }
}
