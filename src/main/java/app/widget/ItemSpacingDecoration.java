/*
 * Gives every item the same inset on all four sides. Two neighbours' halves add up to the full
 * spacing, while the list's outer edges get only half.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space around every item of a list or grid: half on each side, so neighbours are
 * spacing px apart.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: spacing 9 gives 4 per side and 8 between
        // neighbours.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
