/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout, and sends
 * clicks on the select-all box, its row and the bottom button to onViewClicked. The constructor
 * fills every field. unbind reverses this: it clears the fields, removes the three click listeners
 * and detaches the fragment, so a second unbind throws.
 */
package com.lanritor.xdsc.ui.fragment;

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

public class GouwucheFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private GouwucheFragment target;

  /**
   * The three clickable views are kept here so their listeners can be removed in unbind even after
   * the fragment's own fields are cleared.
   */
  private View viewTextOk;
  private View viewCheckboxQuanxuan;
  private View viewQuanxuanLayout;

  @UiThread
  public GouwucheFragment_ViewBinding(final GouwucheFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and puts
    // the quoted field name in the message.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", CheckBox.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewTuijian = Utils.findRequiredViewAsType(source, R.id.recyclerview_tuijian, "field 'recyclerviewTuijian'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_quanxuan, "field 'checkboxQuanxuan' and method 'onViewClicked'");
    target.checkboxQuanxuan = Utils.castView(view, R.id.checkbox_quanxuan, "field 'checkboxQuanxuan'", CheckBox.class);
    viewCheckboxQuanxuan = view;
    // The debouncing listener ignores a click that follows straight after another one, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quanxuan_layout, "field 'quanxuanLayout' and method 'onViewClicked'");
    target.quanxuanLayout = Utils.castView(view, R.id.quanxuan_layout, "field 'quanxuanLayout'", RelativeLayout.class);
    viewQuanxuanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textSum = Utils.findRequiredViewAsType(source, R.id.text_sum, "field 'textSum'", TextView.class);
    target.textIntegral = Utils.findRequiredViewAsType(source, R.id.text_integral, "field 'textIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onViewClicked'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    viewTextOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GouwucheFragment target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textRight = null;
    target.recyclerview = null;
    target.recyclerviewTuijian = null;
    target.checkboxQuanxuan = null;
    target.quanxuanLayout = null;
    target.textSum = null;
    target.textIntegral = null;
    target.textOk = null;
    target.swipeRefreshLayout = null;
    target.layoutBottom = null;

    // Removing the listeners drops the references the views hold to the fragment through them.
    viewCheckboxQuanxuan.setOnClickListener(null);
    viewCheckboxQuanxuan = null;
    viewQuanxuanLayout.setOnClickListener(null);
    viewQuanxuanLayout = null;
    viewTextOk.setOnClickListener(null);
    viewTextOk = null;
  }
}
