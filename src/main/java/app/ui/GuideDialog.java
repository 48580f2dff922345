/*
 * Shows a paged walkthrough: a ViewPager holds one image-and-text page per GuidePage, and a row of
 * dots marks the current page. The constructor builds one dot per page and stores it on that
 * GuidePage, so the page-change listener can recolor dots by index through the same list the
 * adapter reads. currentPage is the only state the listener keeps between calls.
 */
package app.ui;

import app.game.AppContextHolder;
import core.R;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import android.view.LayoutInflater;
import app.util.ResourceHelper;

import java.util.List;

public class GuideDialog extends BaseDialog {
    private List<GuidePage> pages;
    /**
     * Index of the page whose dot is drawn in the selected color; the listener reads it to reset
     * the old dot before coloring the new one.
     */
    private int currentPage = 0;
    private int dotDrawableRes;
    private int selectedDotColor;
    private int dotColor;
    private ViewPager viewPager;
    public GuideDialog(Context context, List<GuidePage> pages) {
        super(context);
        View contentView = LayoutInflater.from(AppContextHolder.appContext).inflate(R.layout.lib_dialog_guide, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setBackgroundResource(AppContextHolder.uiConfig.secondaryBackgroundRes);
        titleView.setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        contentView.setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        setContentView(contentView);

        dotDrawableRes = R.drawable.lib_pager_hint;
        selectedDotColor = ResourceHelper.getColor(R.color.lib_pager_hint_select);
        dotColor = ResourceHelper.getColor(R.color.lib_pager_hint);
        this.pages = pages;
        //在这里添加小圆点
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.hint_layout);
        // With zero or one page no dots are created, so every dotView stays null and the listener
        // skips recoloring.
        if (pages.size() <= 1) {
            dotLayout.setVisibility(View.GONE);

        } else {
            for (GuidePage page : pages) {
                // One dot per page in list order, so dot i always belongs to page i.
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(dotDrawableRes);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ResourceHelper.getDimension(R.dimen.dp6), ResourceHelper.getDimension(R.dimen.dp6));
                dotParams.gravity = Gravity.CENTER;
                dotParams.leftMargin = ResourceHelper.getDimension(R.dimen.dp2);
                dotParams.rightMargin = ResourceHelper.getDimension(R.dimen.dp2);
                imageView.setLayoutParams(dotParams);
                // dp2 margins on both sides leave dp4 between neighbouring dots.
                dotLayout.addView(imageView, dotParams);
                page.dotView = imageView;
                imageView.setColorFilter(dotColor);
            }
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager keeps up to five pages on each side of the current one alive, so short guides
        // are inflated once and not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(5);
        //监听对viewpager切换,来改变小圆点
        ViewPager.OnPageChangeListener onPageChange =new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int index) {
                try {
                    // Only the current page's dot is checked; because dots exist for all pages or
                    // for none, this also covers the target page. Any exception, such as get on an
                    // empty list, is printed and leaves currentPage unchanged.
                    if (pages.get(currentPage).dotView != null) {
                        pages.get(currentPage).dotView.setColorFilter(dotColor);
                        pages.get(index).dotView.setColorFilter(selectedDotColor);
                    }
                    currentPage = index;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Called by hand before registering because the listener is not told about the starting
        // page; with currentPage at 0 it resets and then selects dot 0, so the first dot starts
        // highlighted.
        onPageChange.onPageSelected(0);
        viewPager.addOnPageChangeListener(onPageChange);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(AppContextHolder.appContext).inflate(R.layout.lib_dialog_guide_page, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide);
                GuidePage guidePage = pages.get(position);
                imageView.setImageResource(guidePage.imageRes);
                TextView textView = (TextView) view.findViewById(R.id.tv_desc);
                textView.setText(guidePage.description);
                // A descColor of 0 keeps the layout's text color; any other value replaces it.
                if (guidePage.descColor != 0) {
                    textView.setTextColor(guidePage.descColor);
                }
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with instantiateItem, which returns the page view itself as the key
                // object, so it can be removed directly.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                //页面对象就是视图本身
                return view == object;
            }
        });
    }

    /**
     * Writes the text into the layout's own tv_title view, the same view the constructor styles.
     */
    @Override
    public void setTitle(CharSequence text) {
        ((TextView)getContentView().findViewById(R.id.tv_title)).setText(text);
    }

    /**
     * Describes one page; dotView is filled in by GuideDialog's constructor and stays null when
     * the guide has fewer than two pages.
     */
    public static class GuidePage {
        private int imageRes;
        private String description;
        private ImageView dotView;
        private int descColor = 0;
        public GuidePage(int imageRes, String description) {
            this.imageRes = imageRes;
            this.description = description;
        }
    }

}
