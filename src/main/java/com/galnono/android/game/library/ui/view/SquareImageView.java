/*
 * An ImageView whose height can be tied to its measured width; the tie can be switched at runtime,
 * which triggers a relayout.
 */
package com.galnono.android.game.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that can be kept square: with heightFollowWidth (the default) its height equals
 * its measured width.
 */
public class SquareImageView extends ImageView {
    private boolean heightFollowWidth = true;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightFollowWidth(boolean follow) {
        if (heightFollowWidth != follow) {
            heightFollowWidth = follow;
            // A relayout is requested only on a real change, since the flag matters only while
            // measuring.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from normal measuring; the height spec is then ignored, so the view can
        // grow taller than a fixed parent height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightFollowWidth) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
