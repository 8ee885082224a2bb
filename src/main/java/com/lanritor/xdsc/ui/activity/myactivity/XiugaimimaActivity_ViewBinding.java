/*
 * Looks up the views of the password screen in source, casts each one and stores it in the
 * activity's field. Clicks on back and wancheng are forwarded to onViewClicked. A missing id makes
 * the constructor throw, so the layout must already be set when it runs. unbind undoes the
 * assignments and listeners exactly once.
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

/**
 * Binds XiugaimimaActivity's fields and its two click handlers to views found in source.
 */
public class XiugaimimaActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private XiugaimimaActivity target;

  private View backView;

  private View wanchengView;

  @UiThread
  public XiugaimimaActivity_ViewBinding(final XiugaimimaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Debounced: once a click is handled, further clicks are dropped until the main thread
    // re-enables them, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call, and no extra reference to them
    // is kept.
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
    // Both password boxes must exist as EditText in the layout, or the cast fails.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswords = Utils.findRequiredViewAsType(source, R.id.edit_passwords, "field 'editPasswords'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiugaimimaActivity target = this.target;
    // A second unbind throws here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.wancheng = null;
    target.editPassword = null;
    target.editPasswords = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    backView.setOnClickListener(null);
    backView = null;
    wanchengView.setOnClickListener(null);
    wanchengView = null;
  }
}
