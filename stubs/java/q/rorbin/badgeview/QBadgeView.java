// Stand-in for the BadgeView library (q.rorbin.badgeview): a small round TextView with a number, laid over
// a corner of its target. The target is wrapped in a FrameLayout in the target's parent.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's QBadgeView, which is a View that draws its badge on a canvas, this is a
 * TextView styled as a rounded label.
 */
public class QBadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        background.setCornerRadius(100 * pad);
        background.setColor(0xFFE84E40);
        setBackground(background);
        setVisibility(GONE);
    }

    /** Puts the badge over target. A target already wrapped by an earlier badge loses that badge. */
    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return this;
        }
        BadgeBox box;
        if (parent instanceof BadgeBox) {
            box = (BadgeBox) parent;
            for (int i = box.getChildCount() - 1; i >= 0; i--) {
                if (box.getChildAt(i) instanceof QBadgeView) {
                    box.removeViewAt(i);
                }
            }
        } else {
            box = new BadgeBox(getContext());
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(index);
            box.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            if (lp == null) {
                parent.addView(box, index);
            } else {
                parent.addView(box, index, lp);
            }
        }
        box.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, badgeGravity));
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            requestLayout();
        }
        return this;
    }

    /** Shows the number; 0 hides the badge. */
    public QBadgeView setBadgeNumber(int number) {
        // Any number shows as written here, while the library shows 99+ above 99 unless exact mode
        // is on, and a dot with no text for a negative number.
        setText(String.valueOf(number));
        setVisibility(number == 0 ? GONE : VISIBLE);
        return this;
    }

    /** The wrapper put around a badge's target. */
    private static class BadgeBox extends FrameLayout {
        BadgeBox(Context context) {
            super(context);
        }
    }
}
