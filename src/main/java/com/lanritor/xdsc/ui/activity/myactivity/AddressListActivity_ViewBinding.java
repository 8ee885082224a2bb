/*
 * Binds AddressListActivity's four annotated fields to views in source and routes clicks on back
 * and text_tianjia to its onViewClicked, with ButterKnife throwing if a required view is missing
 * or mistyped. unbind nulls the fields and detaches both listeners, and fails if called twice.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target fields are cleared.
   */
  private View viewBack;

  private View viewTextTianjia;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Debounced so a rapid double tap on back or add is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_tianjia, "field 'textTianjia' and method 'onViewClicked'");
    target.textTianjia = Utils.castView(view, R.id.text_tianjia, "field 'textTianjia'", TextView.class);
    viewTextTianjia = view;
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
    AddressListActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerview = null;
    target.textTianjia = null;

    // Detaching the listeners releases the views' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextTianjia.setOnClickListener(null);
    viewTextTianjia = null;
  }
}
