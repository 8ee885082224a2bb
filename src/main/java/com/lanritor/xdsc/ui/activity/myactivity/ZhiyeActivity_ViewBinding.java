/*
 * Connects ZhiyeActivity's back, title, wancheng and editZhiye fields to the views in a source
 * view. Each required id is cast to its field type, and ButterKnife throws with the quoted
 * description if it is missing. Back and wancheng each get a debounced listener that passes the
 * clicked view to onViewClicked(View), so the activity can switch on its id. unbind clears the
 * fields and both listeners and may run only once.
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

public class ZhiyeActivity_ViewBinding implements Unbinder {
  private ZhiyeActivity target;

  /**
   * The two clickable views are held here only so that unbind can remove their listeners.
   */
  private View backView;

  private View wanchengView;

  @UiThread
  public ZhiyeActivity_ViewBinding(final ZhiyeActivity target, View source) {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editZhiye = Utils.findRequiredViewAsType(source, R.id.edit_zhiye, "field 'editZhiye'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiyeActivity target = this.target;
    // After the first unbind, target is null, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.wancheng = null;
    target.editZhiye = null;

    // Listeners are removed after the fields are nulled; both saved views stay non-null until this
    // point because the constructor always assigns them.
    backView.setOnClickListener(null);
    backView = null;
    wanchengView.setOnClickListener(null);
    wanchengView = null;
  }
}
