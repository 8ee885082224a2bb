/*
 * Connects EnitPhoneActivity's annotated fields and its click handler to views in a layout and
 * later disconnects them. The constructor finds each view by id and casts it into the matching
 * activity field. For back, wancheng and te_security it also attaches a DebouncingOnClickListener
 * that forwards to onViewClicked, and keeps those three views so unbind can detach the listeners.
 * unbind may run once after the constructor: it nulls the target and all six fields, and a second
 * call throws.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class EnitPhoneActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which also marks the bindings as cleared.
     */
    private EnitPhoneActivity target;

    /**
     * These three are kept only so unbind can remove the click listeners set in the constructor.
     */
    private View backView;
    private View wanchengView;
    private View teSecurityView;

    @UiThread
    public EnitPhoneActivity_ViewBinding(final EnitPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the bound layout lacks this id, so
        // every listed id must exist there.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener drops further clicks until a reset it posts to the main looper
        // has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onViewClicked'");
        target.wancheng = Utils.castView(view, R.id.wancheng, "field 'wancheng'", TextView.class);
        wanchengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.edRyanzheng = Utils.findRequiredViewAsType(source, R.id.ed_ryanzheng, "field 'edRyanzheng'", EditText.class);
        view = Utils.findRequiredView(source, R.id.te_security, "field 'teSecurity' and method 'onViewClicked'");
        target.teSecurity = Utils.castView(view, R.id.te_security, "field 'teSecurity'", TextView.class);
        teSecurityView = view;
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
        EnitPhoneActivity target = this.target;
        // Stops a second unbind before it would hit listener views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.wancheng = null;
        target.editPhone = null;
        target.edRyanzheng = null;
        target.teSecurity = null;

        backView.setOnClickListener(null);
        backView = null;
        wanchengView.setOnClickListener(null);
        wanchengView = null;
        teSecurityView.setOnClickListener(null);
        teSecurityView = null;
    }
}
