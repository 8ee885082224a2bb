/*
 * Runs a ticker on a Handler. setList shows the first text without animation and schedules the
 * Runnable next, which advances index, sets the following text with the slide animations and
 * reposts itself. restart is the one place that cancels and reschedules, so setList and
 * setTextStillTime each replace a pending tick rather than adding a second one.
 */
package com.lanritor.xdsc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanritor.xdsc.R;

import java.util.List;

/**
 * Vertical ticker: shows the list's texts one after another, sliding up to the next one every
 * still time.
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Uses the main looper, so ticks run on the UI thread whichever thread built the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> list;
    /**
     * Position of the text now shown; setList resets it to 0.
     */
    private int index;
    private long stillTime = 3000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The list is the caller's and may have changed size since the last switch.
            if (list == null || list.isEmpty()) {
                return;
            }
            // Example: with 3 texts, index 2 wraps to 0. If the list shrank to 2 while index was
            // 2, (2+1)%2 gives 1, which is still in range.
            index = (index + 1) % list.size();
            setText(list.get(index));
            handler.postDelayed(this, stillTime);
        }
    };

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory calls makeView for both children of the switcher, so it runs before any text
        // is set.
        setFactory(this);
        // Each new text enters from one view height below while the old one leaves to one height
        // above, 500 ms each.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(R.color.black333));
        return textView;
    }

    /** Shows the first text now and restarts the ticker from it. */
    public void setList(List<String> list) {
        this.list = list;
        index = 0;
        if (list != null && !list.isEmpty()) {
            // setCurrentText changes the shown child without running the animations.
            setCurrentText(list.get(0));
        }
        restart();
    }

    /** How long each text stays before the next slides in, in milliseconds. */
    public void setTextStillTime(long ms) {
        stillTime = ms;
        // A new still time takes effect at once: the pending tick is dropped and the next switch
        // is one full new interval away.
        restart();
    }

    private void restart() {
        handler.removeCallbacks(next);
        // A single text never ticks; it is shown once and stays.
        if (list != null && list.size() > 1) {
            handler.postDelayed(next, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker so the handler no longer holds this view.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
