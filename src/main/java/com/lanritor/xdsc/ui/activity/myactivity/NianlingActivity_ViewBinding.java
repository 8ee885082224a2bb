/*
 * Looks up back, title, wancheng and date_picker in source, assigns them to NianlingActivity's
 * fields and sends taps on back and wancheng to the same onViewClicked(View), which switches on
 * the view's id. It must run on the UI thread, and a missing id or wrong view type throws, naming
 * the field. unbind may run once: it nulls the four fields and detaches both listeners.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds NianlingActivity's fields and its two click handlers to views found in source.
 */
public class NianlingActivity_ViewBinding implements Unbinder {
  private NianlingActivity target;

  /**
   * The back and wancheng views are kept so unbind can clear their listeners; title and datePicker
   * have none.
   */
  private View backView;

  private View wanchengView;

  @UiThread
  public NianlingActivity_ViewBinding(final NianlingActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onViewClicked'");
    target.wancheng = Utils.castView(view, R.id.wancheng, "field 'wancheng'", TextView.class);
    wanchengView = view;
    // Debounced, so a quick double tap on wancheng calls onViewClicked once instead of sending two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound before onCreate reads the stored birthday and calls updateDate on it.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NianlingActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.wancheng = null;
    target.datePicker = null;

    backView.setOnClickListener(null);
    backView = null;
    // Both listeners capture the activity, so each is removed before its view reference is
    // dropped.
    wanchengView.setOnClickListener(null);
    wanchengView = null;
  }
}
