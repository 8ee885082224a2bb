/*
 * Wires SetingActivity to its layout for ButterKnife. The constructor looks up each annotated id
 * in the source view, casts it to the field's type and stores it in the activity. For every id
 * listed in the activity's @OnClick, it installs a debouncing listener that forwards the tapped
 * view to onViewClicked. The views that carry listeners are kept here so unbind can detach them.
 * unbind clears the activity's fields and listeners and marks itself spent by nulling target, so a
 * second call throws. The constructor must run after the layout is inflated, because every lookup
 * is required.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class SetingActivity_ViewBinding implements Unbinder {
    /**
     * Serves as the bound flag: non-null from construction until the first unbind.
     */
    private SetingActivity target;

    /**
     * Only views with a click handler are kept here. title, textSex and textNianling need no
     * listener removal, so they get no field.
     */
    private View backView;
    private View imageTouxiangView;
    private View xingbieLayoutView;
    private View nianlingLayoutView;
    private View zhuzhiLayoutView;
    private View zhiyeLayoutView;
    private View layoutBangdingView;
    private View layoutZengjiaView;
    private View layoutXichedianView;
    private View layoutXiugaiView;
    private View layoutShoujihaoView;
    private View layoutTuichuView;

    /**
     * Each id follows the same order: find the view, cast and assign the activity field if there
     * is one, keep the reference, then set the listener.
     */
    @UiThread
    public SetingActivity_ViewBinding(final SetingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from this description when the id is absent,
        // so a layout lacking any of these ids cannot be bound.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // castView checks the found view against the field's declared type and fails with the
        // field description if it is some other widget.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing base class filters rapid repeat taps. doClick then passes the real view
        // so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast for fields that take no click.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_touxiang, "field 'imageTouxiang' and method 'onViewClicked'");
        target.imageTouxiang = Utils.castView(view, R.id.image_touxiang, "field 'imageTouxiang'", ImageView.class);
        imageTouxiangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xingbie_layout, "field 'xingbieLayout' and method 'onViewClicked'");
        target.xingbieLayout = Utils.castView(view, R.id.xingbie_layout, "field 'xingbieLayout'", RelativeLayout.class);
        xingbieLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nianling_layout, "field 'nianlingLayout' and method 'onViewClicked'");
        target.nianlingLayout = Utils.castView(view, R.id.nianling_layout, "field 'nianlingLayout'", RelativeLayout.class);
        nianlingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuzhi_layout, "field 'zhuzhiLayout' and method 'onViewClicked'");
        target.zhuzhiLayout = Utils.castView(view, R.id.zhuzhi_layout, "field 'zhuzhiLayout'", RelativeLayout.class);
        zhuzhiLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhiye_layout, "field 'zhiyeLayout' and method 'onViewClicked'");
        target.zhiyeLayout = Utils.castView(view, R.id.zhiye_layout, "field 'zhiyeLayout'", RelativeLayout.class);
        zhiyeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bangding, "field 'layoutBangding' and method 'onViewClicked'");
        target.layoutBangding = Utils.castView(view, R.id.layout_bangding, "field 'layoutBangding'", RelativeLayout.class);
        layoutBangdingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_zengjia, "field 'layoutZengjia' and method 'onViewClicked'");
        target.layoutZengjia = Utils.castView(view, R.id.layout_zengjia, "field 'layoutZengjia'", RelativeLayout.class);
        layoutZengjiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_xichedian, "field 'layoutXichedian' and method 'onViewClicked'");
        target.layoutXichedian = Utils.castView(view, R.id.layout_xichedian, "field 'layoutXichedian'", RelativeLayout.class);
        layoutXichedianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_xiugai, "field 'layoutXiugai' and method 'onViewClicked'");
        target.layoutXiugai = Utils.castView(view, R.id.layout_xiugai, "field 'layoutXiugai'", RelativeLayout.class);
        layoutXiugaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_shoujihao, "field 'layoutShoujihao' and method 'onViewClicked'");
        target.layoutShoujihao = Utils.castView(view, R.id.layout_shoujihao, "field 'layoutShoujihao'", RelativeLayout.class);
        layoutShoujihaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two text views only display user data, so they are assigned but get no listener.
        target.textSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'textSex'", TextView.class);
        target.textNianling = Utils.findRequiredViewAsType(source, R.id.text_nianling, "field 'textNianling'", TextView.class);
        // layout_tuichu has a click method but no field, so only the listener is set and the view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.layout_tuichu, "method 'onViewClicked'");
        layoutTuichuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetingActivity target = this.target;
        // Reading target into a local before nulling it lets the rest of the method clear the
        // activity's fields while the binding already reads as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's hold on the bound views, so any later use of
        // them in the activity sees null.
        target.back = null;
        target.title = null;
        target.imageTouxiang = null;
        target.xingbieLayout = null;
        target.nianlingLayout = null;
        target.zhuzhiLayout = null;
        target.zhiyeLayout = null;
        target.layoutBangding = null;
        target.layoutZengjia = null;
        target.layoutXichedian = null;
        target.layoutXiugai = null;
        target.layoutShoujihao = null;
        target.textSex = null;
        target.textNianling = null;

        // Each listener holds the activity through its captured target, so it is removed before
        // the view reference is dropped.
        backView.setOnClickListener(null);
        backView = null;
        imageTouxiangView.setOnClickListener(null);
        imageTouxiangView = null;
        xingbieLayoutView.setOnClickListener(null);
        xingbieLayoutView = null;
        nianlingLayoutView.setOnClickListener(null);
        nianlingLayoutView = null;
        zhuzhiLayoutView.setOnClickListener(null);
        zhuzhiLayoutView = null;
        zhiyeLayoutView.setOnClickListener(null);
        zhiyeLayoutView = null;
        layoutBangdingView.setOnClickListener(null);
        layoutBangdingView = null;
        layoutZengjiaView.setOnClickListener(null);
        layoutZengjiaView = null;
        layoutXichedianView.setOnClickListener(null);
        layoutXichedianView = null;
        layoutXiugaiView.setOnClickListener(null);
        layoutXiugaiView = null;
        layoutShoujihaoView.setOnClickListener(null);
        layoutShoujihaoView = null;
        layoutTuichuView.setOnClickListener(null);
        layoutTuichuView = null;
    }
}
