/*
 * A horizontally scrollable tab bar for a ViewPager. setViewPager builds one equal-width TextView
 * per page inside a single LinearLayout, points each tab's click at setCurrentItem, and registers
 * a page listener. updateTabs then recolours the tabs for the current page and invalidates, which
 * makes dispatchDraw paint the indicator under the selected tab. The pager must already have its
 * adapter when setViewPager is called, and the tabs are rebuilt only when setViewPager is called
 * again.
 */
package boom.store.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import boom.store.android.R;

/**
 * ViewPager的标签栏：每页一个标签（文字取adapter的页标题），均分宽度；
 * 选中页的标签变色并在下方画指示线，点击标签切换到该页。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * This strip is the only direct child, because a HorizontalScrollView can hold just one; every
     * tab goes into it.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // 标签少时铺满宽度
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        normalColor = ContextCompat.getColor(context, R.color.blackFont_first);
        indicatorPaint.setColor(selectedColor);
        // 2 dp converted to pixels, for example 4 px at density 2.0.
        indicatorHeight = dp(2);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removes the tabs from any earlier call so that repeated calls do not stack duplicate
        // tabs.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so that the anonymous click listener captures this tab's own
            // index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(12), dp(12), dp(12), dp(12));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly, so three tabs on a 900 px strip get
            // 300 px each.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Called once directly so the colours match the pager's current page before any page
        // change arrives.
        updateTabs();
    }

    private void updateTabs() {
        int selected = viewPager.getCurrentItem();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? selectedColor : normalColor);
        }
        // The indicator is drawn in dispatchDraw rather than by any child view, so this view has
        // to be redrawn for the line to move.
        invalidate();
    }

    /**
     * 在选中标签的底部画指示线
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so that the line lies on top of the tabs.
        super.dispatchDraw(canvas);
        // getChildAt returns null for an index outside the strip, which also covers a pager with
        // no pages.
        View tab = viewPager == null ? null : tabStrip.getChildAt(viewPager.getCurrentItem());
        if (tab != null) {
            // Left and right come from the tab's position in the strip, so the line spans exactly
            // the selected tab's width; its band is the bottom indicatorHeight pixels of this
            // view.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels, for example 12 dp at density 1.5 gives 18 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
