/*
 * Sets up and tears down a GouwucheActivity's views in two steps that must each run once, in
 * order: the constructor fills the activity's fields and attaches click listeners, and unbind
 * clears those fields and detaches the listeners. Views with listeners are held here as well as in
 * the activity, because unbind nulls the activity's copies before it removes the listeners. There
 * is no constructor taking only the activity, so the caller must pass the root view itself.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds GouwucheActivity's fields and its four click targets to views found in source.
 */
public class GouwucheActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is what marks the bindings as
   * cleared.
   */
  private GouwucheActivity target;

  private View backView;

  private View checkboxQuanxuanView;

  private View quanxuanLayoutView;

  private View textOkView;

  @UiThread
  public GouwucheActivity_ViewBinding(final GouwucheActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; views
    // bound before a failing lookup stay assigned in the activity.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // textRight is bound as a CheckBox, not a TextView, so the layout must use a CheckBox for
    // text_right.
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", CheckBox.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewTuijian = Utils.findRequiredViewAsType(source, R.id.recyclerview_tuijian, "field 'recyclerviewTuijian'", RecyclerView.class);
    // For views that are both fields and click targets, the view is found once and then cast, so
    // the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.checkbox_quanxuan, "field 'checkboxQuanxuan' and method 'onViewClicked'");
    target.checkboxQuanxuan = Utils.castView(view, R.id.checkbox_quanxuan, "field 'checkboxQuanxuan'", CheckBox.class);
    // Kept so unbind can detach this listener.
    checkboxQuanxuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four targets call the same onViewClicked(View), so v's id decides the action.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quanxuan_layout, "field 'quanxuanLayout' and method 'onViewClicked'");
    target.quanxuanLayout = Utils.castView(view, R.id.quanxuan_layout, "field 'quanxuanLayout'", RelativeLayout.class);
    quanxuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // textSum, layoutBottom and textIntegral are fields only; no listener is attached to them, so
    // unbind just nulls them.
    target.textSum = Utils.findRequiredViewAsType(source, R.id.text_sum, "field 'textSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onViewClicked'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    textOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.textIntegral = Utils.findRequiredViewAsType(source, R.id.text_integral, "field 'textIntegral'", TextView.class);
    // back has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    GouwucheActivity target = this.target;
    // unbind may run only once. Nulling target first makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; the activity must not touch these views
    // after unbind.
    target.textTitle = null;
    target.textRight = null;
    target.swipeRefreshLayout = null;
    target.recyclerview = null;
    target.recyclerviewTuijian = null;
    target.checkboxQuanxuan = null;
    target.quanxuanLayout = null;
    target.textSum = null;
    target.textOk = null;
    target.layoutBottom = null;
    target.textIntegral = null;

    // The listeners reach the activity through the target captured by their inner classes, so
    // detaching them makes the views stop referring to it.
    checkboxQuanxuanView.setOnClickListener(null);
    checkboxQuanxuanView = null;
    quanxuanLayoutView.setOnClickListener(null);
    quanxuanLayoutView = null;
    textOkView.setOnClickListener(null);
    textOkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
