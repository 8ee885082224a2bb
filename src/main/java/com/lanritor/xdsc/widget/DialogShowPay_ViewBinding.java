/*
 * Binds DialogShowPay's annotated fields to views in the dialog's decor view and routes clicks on
 * the two option rows and the submit text to onViewClicked. The three clicked views are kept so
 * unbind can detach their listeners and null every bound field. unbind may be called once; a
 * second call throws IllegalStateException.
 */
package com.lanritor.xdsc.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class DialogShowPay_ViewBinding implements Unbinder {
  private DialogShowPay target;

  private View viewZhifubao;
  private View viewWeixin;
  private View viewTijiao;

  @UiThread
  public DialogShowPay_ViewBinding(DialogShowPay target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView, as
    // DialogShowPay's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShowPay_ViewBinding(final DialogShowPay target, View source) {
    this.target = target;

    View view;
    // The checkboxes get no listener here; their click handlers are set in
    // DialogShowPay.initListener.
    target.checkboxZhifubao = Utils.findRequiredViewAsType(source, R.id.checkbox_zhifubao, "field 'checkboxZhifubao'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_zhifubao, "field 'layoutZhifubao' and method 'onViewClicked'");
    target.layoutZhifubao = Utils.castView(view, R.id.layout_zhifubao, "field 'layoutZhifubao'", RelativeLayout.class);
    viewZhifubao = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives right after another, so a
    // quick double tap on submit is reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkboxWeixin = Utils.findRequiredViewAsType(source, R.id.checkbox_weixin, "field 'checkboxWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_weixin, "field 'layoutWeixin' and method 'onViewClicked'");
    target.layoutWeixin = Utils.castView(view, R.id.layout_weixin, "field 'layoutWeixin'", RelativeLayout.class);
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tijiao, "field 'textTijiao' and method 'onViewClicked'");
    target.textTijiao = Utils.castView(view, R.id.text_tijiao, "field 'textTijiao'", TextView.class);
    viewTijiao = view;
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
    DialogShowPay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxZhifubao = null;
    target.layoutZhifubao = null;
    target.checkboxWeixin = null;
    target.layoutWeixin = null;
    target.textTijiao = null;

    viewZhifubao.setOnClickListener(null);
    viewZhifubao = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewTijiao.setOnClickListener(null);
    viewTijiao = null;
  }
}
