/*
 * Binds RegisterActivity's layout views to its fields and sends clicks on five of them to
 * onViewClicked(View). The constructor looks up each view by id and casts it to its declared type.
 * Each of the five clickable views gets a debouncing listener and is also stored in a field of
 * this class. unbind() nulls all ten activity fields, detaches the five listeners through those
 * stored references and throws if called twice.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These five references let unbind() clear the click listeners without another lookup.
     */
    private View goLoginView;

    private View teSecurityView;

    private View registerBtnView;

    private View zhuceXieyiView;

    private View zhuceYinsiView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field and method in this description
        // string if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.go_login, "field 'goLogin' and method 'onViewClicked'");
        target.goLogin = Utils.castView(view, R.id.go_login, "field 'goLogin'", TextView.class);
        goLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so the single onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        // The edit fields take no clicks, so they are only looked up and cast.
        target.edPhoneRegister = Utils.findRequiredViewAsType(source, R.id.ed_phone_register, "field 'edPhoneRegister'", EditText.class);
        target.edRyanzheng = Utils.findRequiredViewAsType(source, R.id.ed_ryanzheng, "field 'edRyanzheng'", EditText.class);
        view = Utils.findRequiredView(source, R.id.te_security, "field 'teSecurity' and method 'onViewClicked'");
        target.teSecurity = Utils.castView(view, R.id.te_security, "field 'teSecurity'", TextView.class);
        teSecurityView = view;
        // The verification-code label uses the same debounced path, which guards against double
        // taps before startCountdown disables it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edPwdRegister = Utils.findRequiredViewAsType(source, R.id.ed_pwd_register, "field 'edPwdRegister'", EditText.class);
        target.edQuerenpwdRegister = Utils.findRequiredViewAsType(source, R.id.ed_querenpwd_register, "field 'edQuerenpwdRegister'", EditText.class);
        target.edYaoqingmaRegister = Utils.findRequiredViewAsType(source, R.id.ed_yaoqingma_register, "field 'edYaoqingmaRegister'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuce_xieyi, "field 'zhuceXieyi' and method 'onViewClicked'");
        target.zhuceXieyi = Utils.castView(view, R.id.zhuce_xieyi, "field 'zhuceXieyi'", TextView.class);
        zhuceXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuce_yinsi, "field 'zhuceYinsi' and method 'onViewClicked'");
        target.zhuceYinsi = Utils.castView(view, R.id.zhuce_yinsi, "field 'zhuceYinsi'", TextView.class);
        zhuceYinsiView = view;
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
        RegisterActivity target = this.target;
        // Clearing target first makes any later unbind() call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goLogin = null;
        target.edPhoneRegister = null;
        target.edRyanzheng = null;
        target.teSecurity = null;
        target.edPwdRegister = null;
        target.edQuerenpwdRegister = null;
        target.edYaoqingmaRegister = null;
        target.registerBtn = null;
        target.zhuceXieyi = null;
        target.zhuceYinsi = null;

        // Listeners are detached after the fields are cleared; each stored view is then nulled.
        goLoginView.setOnClickListener(null);
        goLoginView = null;
        teSecurityView.setOnClickListener(null);
        teSecurityView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        zhuceXieyiView.setOnClickListener(null);
        zhuceXieyiView = null;
        zhuceYinsiView.setOnClickListener(null);
        zhuceYinsiView = null;
    }
}
