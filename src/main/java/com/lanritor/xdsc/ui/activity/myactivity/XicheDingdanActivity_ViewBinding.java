/*
 * Finds XicheDingdanActivity's back, title and recyclerview in source, assigns them to its fields
 * and makes a tap on back call onViewClicked(View). A missing id or wrong view type throws from
 * the constructor, naming the field. unbind may run once: it nulls the three fields and detaches
 * back's listener.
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

/**
 * Binds XicheDingdanActivity's fields to activity_xiche_dingdan; back calls onViewClicked.
 */
public class XicheDingdanActivity_ViewBinding implements Unbinder {
  private XicheDingdanActivity target;

  /**
   * Kept only so unbind can remove back's listener.
   */
  private View backView;

  @UiThread
  public XicheDingdanActivity_ViewBinding(final XicheDingdanActivity target, View source) {
    this.target = target;

    View view;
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
    // Bound before onCreate sets the layout manager and adapter on it.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XicheDingdanActivity target = this.target;
    // A second unbind throws here since target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerview = null;

    // The listener captured the activity, so it is removed before the view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
