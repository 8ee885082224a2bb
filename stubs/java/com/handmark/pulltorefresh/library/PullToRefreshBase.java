// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): wraps a scrolling view
// and calls OnRefreshListener2 when the user drags down at its top or up at its bottom. No header/footer
// animation. pullDownToRefresh() / pullUpToRefresh() start the same refreshes from code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private boolean startReadyAtDown;
    private boolean endReadyAtDown;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the wrapped view. Called from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh, so the next pull is accepted. */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    /** Starts a pull-down refresh if the mode allows it and none is running. */
    public final void pullDownToRefresh() {
        if (!refreshing && listener != null && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
            refreshing = true;
            listener.onPullDownToRefresh(this);
        }
    }

    /** Starts a pull-up refresh if the mode allows it and none is running. */
    public final void pullUpToRefresh() {
        if (!refreshing && listener != null && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
            refreshing = true;
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            startReadyAtDown = isReadyForPullStart();
            endReadyAtDown = isReadyForPullEnd();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            int threshold = 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > threshold && startReadyAtDown) {
                pullDownToRefresh();
            } else if (dy < -threshold && endReadyAtDown) {
                pullUpToRefresh();
            }
        }
        // Every event still reaches the wrapped view, so it scrolls during a pull and nothing
        // moves with the finger. The library instead takes over the drag once the view is at an
        // edge and pulls out its header or footer.
        return super.dispatchTouchEvent(event);
    }
}
