/*
 * Looks up each view of the activity's layout by id, casts it and stores it into the matching
 * TuikuanShenqingActivity field. Three of those views also send their taps to the activity's
 * single onViewClicked, which tells them apart by view id. The constructor fills every field
 * before any click can arrive, and unbind reverses the work exactly once.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds TuikuanShenqingActivity's fields and its onViewClicked handler to the views of
 * activity_tuikuan_shenqing.
 */
public class TuikuanShenqingActivity_ViewBinding implements Unbinder {
  private TuikuanShenqingActivity target;

  /**
   * Only the clickable views are kept here, so that unbind can detach their listeners after the
   * target's fields have been cleared.
   */
  private View viewBack;

  private View viewTextYuanyin;

  private View viewTextTijiao;

  @UiThread
  public TuikuanShenqingActivity_ViewBinding(final TuikuanShenqingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message raised when the id is absent
    // from source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textTuikuanjine = Utils.findRequiredViewAsType(source, R.id.text_tuikuanjine, "field 'textTuikuanjine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_yuanyin, "field 'textYuanyin' and method 'onViewClicked'");
    target.textYuanyin = Utils.castView(view, R.id.text_yuanyin, "field 'textYuanyin'", TextView.class);
    viewTextYuanyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_tijiao, "field 'textTijiao' and method 'onViewClicked'");
    target.textTijiao = Utils.castView(view, R.id.text_tijiao, "field 'textTijiao'", TextView.class);
    viewTextTijiao = view;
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
    TuikuanShenqingActivity target = this.target;
    // A second unbind fails here at once, before it would reach the view fields below that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerview = null;
    target.textTuikuanjine = null;
    target.textYuanyin = null;
    target.editMessage = null;
    target.textTijiao = null;

    // The anonymous listeners capture target, so removing them breaks the path from each view back
    // to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextYuanyin.setOnClickListener(null);
    viewTextYuanyin = null;
    viewTextTijiao.setOnClickListener(null);
    viewTextTijiao = null;
  }
}
