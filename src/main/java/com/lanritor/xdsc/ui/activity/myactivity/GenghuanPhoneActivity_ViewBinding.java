/*
 * Connects GenghuanPhoneActivity's five annotated fields to views in the bound layout and sends
 * clicks on back and genghuan to onViewClicked. Those two views are kept so unbind can detach
 * their listeners; title, wancheng and phone are only looked up and cast. unbind nulls every field
 * and the target, and it throws if the bindings were already cleared.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class GenghuanPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private GenghuanPhoneActivity target;

    private View backView;
    private View genghuanView;

    @UiThread
    public GenghuanPhoneActivity_ViewBinding(final GenghuanPhoneActivity target, View source) {
        this.target = target;

        View view;
        // A missing id fails here with the quoted description, so the layout must contain back,
        // title, wancheng, phone and genghuan.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // wancheng is bound only as a field: the activity hides it and attaches no click handler.
        target.wancheng = Utils.findRequiredViewAsType(source, R.id.wancheng, "field 'wancheng'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.genghuan, "field 'genghuan' and method 'onViewClicked'");
        target.genghuan = Utils.castView(view, R.id.genghuan, "field 'genghuan'", TextView.class);
        genghuanView = view;
        // Drops further clicks until its reset, posted to the main looper, has run, so a fast
        // double tap on genghuan is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GenghuanPhoneActivity target = this.target;
        // A second unbind throws here instead of failing on listener views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.wancheng = null;
        target.phone = null;
        target.genghuan = null;

        backView.setOnClickListener(null);
        backView = null;
        genghuanView.setOnClickListener(null);
        genghuanView = null;
    }
}
