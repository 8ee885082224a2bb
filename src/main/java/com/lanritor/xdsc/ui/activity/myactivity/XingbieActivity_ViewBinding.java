/*
 * Looks up each bound view in source by id, casts it to its field type and assigns it to the
 * activity. Clicks on back and wancheng are routed to onViewClicked. The constructor has to run
 * after the layout is set, because findRequiredView throws when an id is missing. unbind later
 * reverses every assignment, and the two clicked views are kept in fields only so unbind can
 * detach their listeners.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds XingbieActivity's fields and its two click handlers to views found in source.
 */
public class XingbieActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private XingbieActivity target;

  private View backView;

  private View wanchengView;

  @UiThread
  public XingbieActivity_ViewBinding(final XingbieActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // title and the radio buttons have no click handler, so each is found and cast in one step and
    // no reference to it is kept here.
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
    target.radioNan = Utils.findRequiredViewAsType(source, R.id.radio_nan, "field 'radioNan'", RadioButton.class);
    target.radioNv = Utils.findRequiredViewAsType(source, R.id.radio_nv, "field 'radioNv'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XingbieActivity target = this.target;
    // unbind may run only once per binding; a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.wancheng = null;
    target.radioNan = null;
    target.radioNv = null;

    // Clearing the listeners stops the anonymous listeners, which hold target, from calling into
    // an activity that has been unbound.
    backView.setOnClickListener(null);
    backView = null;
    wanchengView.setOnClickListener(null);
    wanchengView = null;
  }
}
