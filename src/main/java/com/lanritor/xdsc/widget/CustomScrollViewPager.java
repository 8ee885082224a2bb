/*
 * Gates both touch entry points of ViewPager on one flag. With scrolling off, the pager neither
 * intercepts a drag from its children nor consumes touches sent to itself.
 */
package com.lanritor.xdsc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off. setCurrentItem still changes pages.
 */
public class CustomScrollViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When false, touches pass through to the pages and never change the page. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: while scrollable is false, ViewPager's handler is never called and false
        // is returned.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
