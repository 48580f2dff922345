/*
 * Builds a dialog that shows pages side by side in a ViewPager under a row of clickable titles,
 * with a button row below for subclasses. Each Page builds its view once in the constructor, and
 * the adapter only attaches and detaches those views. A page-change listener and setCurrentPage
 * both call markTitle, which keeps the current title bright and fades the others. refresh() asks
 * every page to redraw its items, and newCell gives item pages a shared cell look with a lock and
 * a selection frame.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.game.AppContextHolder;
import app.util.DeviceUtils;
import app.util.ResourceHelper;

/**
 * Pages that swipe sideways, with a row of page titles above them; tapping a title opens its
 * page.
 */
public class PagedDialog extends BaseDialog {

    /**
     * One page: a title (on its own background) and the content the page builds.
     */
    public abstract static class Page {
        private String title;
        private int titleBackground;
        /**
         * Left null until setListener is called; newCell ignores taps when the listener it is
         * given is null.
         */
        protected PageSelectListener listener;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitleBackground(int drawableRes) {
            titleBackground = drawableRes;
        }

        public int getTitleBackground() {
            return titleBackground;
        }

        public void setListener(PageSelectListener listener) {
            this.listener = listener;
        }

        /**
         * Builds the page's view; called once, when the dialog is made.
         */
        protected abstract View createView(Context context, PagedDialog dialog);

        /** The column of a page that lists its items, which refresh() fills; it scrolls. */
        protected LinearLayout list;
        /**
         * Set by createList, so refresh() implementations can reach the dialog.
         */
        protected PagedDialog dialog;

        /**
         * A page's createView can return this: it records the dialog, builds the scrolling column
         * and calls refresh() once, so the list is filled before the page is shown.
         */
        protected View createList(Context context, PagedDialog dialog) {
            this.dialog = dialog;
            ScrollView scroll = new ScrollView(context);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            refresh();
            return scroll;
        }

        /**
         * Shows the items' current state again (prices, selection).
         */
        protected void refresh() {
        }
    }

    /**
     * Something that may be bought: price 0 means free or already unlocked.
     */
    public static class UnlockItem {
        public int id;
        public int price;
        /**
         * Drawable resource shown beside the price on the lock strip.
         */
        public int lockIcon;
    }

    /**
     * Index i is both page i and title i; refresh() walks this list.
     */
    protected final List<? extends Page> pages;
    protected final LinearLayout root;
    protected final LinearLayout titleRow;
    protected final ViewPager viewPager;
    protected final LinearLayout buttonRow;
    private final List<TextView> titleViews = new ArrayList<>();
    private final int selectedTitleColor;
    private final int titleColor;

    /**
     * selectedTitleColor / titleColor: text colour of the current page's title and the others'.
     */
    public PagedDialog(Activity activity, List<? extends Page> pages, int selectedTitleColor, int titleColor) {
        super(activity);
        this.pages = pages;
        this.selectedTitleColor = selectedTitleColor;
        this.titleColor = titleColor;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        root.setPadding(dp(12), dp(12), dp(12), dp(12));

        titleRow = new LinearLayout(activity);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pages.size(); i++) {
            final int index = i;
            Page page = pages.get(i);
            TextView title = newText(page.getTitle(), 18, titleColor);
            // 0 means no title background, so the title keeps its default look.
            if (page.getTitleBackground() != 0) {
                title.setBackgroundResource(page.getTitleBackground());
            }
            title.setPadding(dp(4), dp(8), dp(4), dp(8));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Titles share the row equally; with four pages each gets a quarter of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lp.leftMargin = lp.rightMargin = dp(2);
            titleRow.addView(title, lp);
            titleViews.add(title);
        }
        root.addView(titleRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(activity);
        // A ViewPager needs its own id for the framework to save and restore its state;
        // generateViewId avoids clashing with other ids.
        viewPager.setId(View.generateViewId());
        // Every page view is built up front, so createView runs once per page, in page order,
        // before the adapter exists.
        final List<View> pageViews = new ArrayList<>();
        for (Page page : pages) {
            pageViews.add(page.createView(activity, this));
        }
        // A limit of at least the page count keeps every page attached around the current one, so
        // page views are not detached while swiping.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in pageViews and is reattached unchanged by
                // instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTitle(position);
            }
        });
        // A ViewPager does not size itself to its pages, so it gets a share of the screen.
        int height = DeviceUtils.getScreenHeight(activity) * (DeviceUtils.isLandscape(activity) ? 60 : 50) / 100;
        // Example: a 1920 px tall screen gives the pager 960 px in portrait, and landscape takes
        // 60 percent instead.
        LinearLayout.LayoutParams pagerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        pagerLp.topMargin = dp(8);
        root.addView(viewPager, pagerLp);

        buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        root.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Marks page 0 as current before any page-change event arrives.
        markTitle(0);
    }

    /**
     * The current title gets selectedTitleColor at full opacity; every other title gets titleColor
     * at half opacity.
     */
    private void markTitle(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            title.setTextColor(i == position ? selectedTitleColor : titleColor);
            title.setAlpha(i == position ? 1f : 0.5f);
        }
    }

    /**
     * Delegates to each page; Page.refresh does nothing unless a subclass overrides it.
     */
    public void refresh() {
        for (Page page : pages) {
            page.refresh();
        }
    }

    /**
     * Opens page index; an index past the last page opens the last one.
     */
    public void setCurrentPage(int index) {
        // Clamps to the valid range: with 3 pages, 7 gives 2 and -1 gives 0; with no pages the
        // result is 0.
        int page = Math.max(0, Math.min(index, pages.size() - 1));
        // Jumps without animation; markTitle is then called directly, so the titles are correct
        // even if the pager sends no page-change event, as when the page is already current.
        viewPager.setCurrentItem(page, false);
        markTitle(page);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * A grid cell for item pages: a square frame with the content, a lock with the price when the
     * item costs something, and a frame around the selected item.
     */
    protected FrameLayout newCell(Context context, View content, UnlockItem item, boolean selected, final int position,
                                  final PageSelectListener listener) {
        FrameLayout cell = new FrameLayout(context);
        cell.setPadding(dp(4), dp(4), dp(4), dp(4));
        // Only the selected cell gets the highlighted background; other cells have none.
        if (selected) {
            cell.setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
        }
        cell.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // A price of 0 or less draws no lock; a positive price adds a translucent dark strip at
        // the bottom with the lock icon and the price.
        if (item.price > 0) {
            LinearLayout lock = new LinearLayout(context);
            lock.setOrientation(LinearLayout.HORIZONTAL);
            lock.setGravity(Gravity.CENTER);
            lock.setBackgroundColor(0x99000000);
            ImageView lockIcon = new ImageView(context);
            lockIcon.setImageResource(item.lockIcon);
            lock.addView(lockIcon, new LinearLayout.LayoutParams(dp(20), dp(20)));
            lock.addView(newText(" " + item.price, 14, ResourceHelper.getColor(AppContextHolder.uiConfig.titleColorRes)));
            cell.addView(lock, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // The tap reports the position the cell was built for, not the item id.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return cell;
    }
}
