/*
 * Looks up GoumaikaActivity's views in source, stores them in the activity's fields and routes
 * taps on back and text_tijiao to its onViewClicked(View), which tells the two apart by the view's
 * id. The constructor must run on the UI thread once the layout is inflated, because each required
 * lookup throws an IllegalStateException naming the field when source lacks that id or the view
 * has another type. unbind reverses the work: it drops the target, nulls every view field and
 * detaches both listeners, and it may run only once.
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
 * Binds GoumaikaActivity's fields to activity_goumaika; back and text_tijiao call onViewClicked.
 */
public class GoumaikaActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private GoumaikaActivity target;

  /**
   * The back view is kept only so unbind can remove its click listener.
   */
  private View backView;

  /**
   * The text_tijiao view is kept for the same reason.
   */
  private View textTijiaoView;

  @UiThread
  public GoumaikaActivity_ViewBinding(final GoumaikaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerviewKa = Utils.findRequiredViewAsType(source, R.id.recyclerview_ka, "field 'recyclerviewKa'", RecyclerView.class);
    target.recyclerviewCar = Utils.findRequiredViewAsType(source, R.id.recyclerview_car, "field 'recyclerviewCar'", RecyclerView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_tijiao, "field 'textTijiao' and method 'onViewClicked'");
    target.textTijiao = Utils.castView(view, R.id.text_tijiao, "field 'textTijiao'", TextView.class);
    textTijiaoView = view;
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
    GoumaikaActivity target = this.target;
    // Nulling target below makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerviewKa = null;
    target.recyclerviewCar = null;
    target.textMoney = null;
    target.textTijiao = null;

    backView.setOnClickListener(null);
    backView = null;
    textTijiaoView.setOnClickListener(null);
    textTijiaoView = null;
  }
}
