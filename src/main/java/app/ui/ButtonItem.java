package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnono.android.game.library.ui.fooclasses.BadgeTextView;

import app.game.AppContextHolder;
import app.util.ResourceHelper;
import game.solitaire.data.DimensionUtil;

/**
 * A row with a title on the left and a button on the right, or only the button (setButtonOnly).
 * The button may carry a badge dot.
 */
public class ButtonItem extends BaseItem {
    private final String title;
    private String buttonText = "";
    private int buttonBackground = 0;
    private boolean buttonOnly = false;
    private Integer buttonTextColor;
    private View.OnClickListener clickListener;
    private Bitmap badge;
    private int badgeSize, badgeTop, badgeMargin;
    private boolean showBadge = false;
    private BadgeTextView buttonView;

    public ButtonItem(String title) {
        this.title = title;
    }

    public ButtonItem setButtonText(String text) {
        buttonText = text;
        if (buttonView != null) {
            buttonView.setText(text);
        }
        return this;
    }

    public ButtonItem setButtonBackground(int drawableRes) {
        buttonBackground = drawableRes;
        if (buttonView != null) {
            buttonView.setBackgroundResource(drawableRes);
        }
        return this;
    }

    public ButtonItem setButtonOnly(boolean buttonOnly) {
        this.buttonOnly = buttonOnly;
        return this;
    }

    public ButtonItem setButtonTextColor(int color) {
        buttonTextColor = color;
        if (buttonView != null) {
            buttonView.setTextColor(color);
        }
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (buttonView != null) {
            buttonView.setOnClickListener(listener);
        }
    }

    /**
     * The dot drawn at the button's top right: size px square, top px from the top, margin px
     * from the right edge.
     */
    public void setBadge(Drawable dot, int size, int top, int margin) {
        badge = toBitmap(dot, size);
        badgeSize = size;
        badgeTop = top;
        badgeMargin = margin;
        applyBadge();
    }

    public void showBadge(boolean show) {
        showBadge = show;
        applyBadge();
    }

    private void applyBadge() {
        if (buttonView == null) {
            return;
        }
        buttonView.dotBitmap = badge;
        buttonView.badgeSize = badgeSize;
        buttonView.badgeTop = badgeTop;
        buttonView.badgeMargin = badgeMargin;
        buttonView.setShowDot(showBadge && badge != null);
    }

    private static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int side = Math.max(1, size);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, side, side);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected View createView(Context context) {
        LinearLayout row = createRow(context);
        buttonView = new BadgeTextView(context, null);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextSize(18);
        buttonView.setMinHeight(DimensionUtil.dpToPx(48));
        buttonView.setPadding(DimensionUtil.dpToPx(16), 0, DimensionUtil.dpToPx(16), 0);
        buttonView.setTextColor(buttonTextColor != null ? buttonTextColor
                : ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        buttonView.setText(buttonText);
        if (buttonBackground != 0) {
            buttonView.setBackgroundResource(buttonBackground);
        }
        if (clickListener != null) {
            buttonView.setOnClickListener(clickListener);
        }
        if (buttonOnly) {
            row.addView(buttonView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes));
            row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(buttonView, new LinearLayout.LayoutParams(DimensionUtil.dpToPx(120), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        applyBadge();
        return row;
    }
}
