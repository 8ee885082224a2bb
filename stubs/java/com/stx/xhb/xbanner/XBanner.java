// Stand-in for the XBanner library (com.stx.xhb.xbanner): holds one ImageView per banner item and shows the
// first; the caller's XBannerAdapter loads each image. No paging or indicators.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class XBanner extends FrameLayout {

    private List<?> models = Collections.emptyList();
    private XBannerAdapter adapter;

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the banner items; tips (captions) are not shown. */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? Collections.emptyList() : models;
        showItems();
    }

    /** Sets the loader that fills each item's ImageView. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    private void showItems() {
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                // Every item's image is loaded here at once, whether shown or not; XBanner itself
                // calls loadBanner as its ViewPager creates each page.
                adapter.loadBanner(this, models.get(i), image, i);
            }
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
