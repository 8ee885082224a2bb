// Stand-in for the XTabLayout library (com.androidkun.xtablayout): a row of equal-width tabs titled from a
// ViewPager's adapter; tapping a tab shows its page and the tab of the current page is selected.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per page, titled with the adapter's page title. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            // The colours are fixed here, while XTabLayout takes its tab text colours from the
            // layout's attributes.
            title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFF333333, 0xFF999999}));
            tab.setCustomView(title);
            tabs.add(tab);
            // No selection indicator is drawn, unlike XTabLayout, which marks the selected tab
            // with an indicator line.
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        markSelected(pager.getCurrentItem());
    }

    /** Tabs always share the width equally, which is MODE_FIXED. */
    public void setTabMode(int mode) {
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void markSelected(int position) {
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
    }

    public final class Tab {
        private final int position;
        private final FrameLayout view;

        private Tab(int position) {
            this.position = position;
            view = new FrameLayout(getContext());
            view.setOnClickListener(v -> select());
        }

        /** Shows this tab's page. */
        public void select() {
            viewPager.setCurrentItem(position);
            markSelected(position);
        }

        /** Replaces the tab's content (the title by default). */
        public Tab setCustomView(View custom) {
            view.removeAllViews();
            view.addView(custom, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            custom.setSelected(view.isSelected());
            return this;
        }
    }
}
