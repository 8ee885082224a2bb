/*
 * Uses the same binding pattern for BangdingActivity: each view is found by id, cast, and written
 * into the activity's field. The five clickable views share one listener path into onViewClicked.
 * Every lookup must succeed before the constructor returns, because a missing or mistyped view
 * throws and leaves no listener attached. unbind clears the fields and listeners and may be called
 * only once.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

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
 * Binds BangdingActivity's fields to activity_bangding; every clickable view calls onViewClicked.
 */
public class BangdingActivity_ViewBinding implements Unbinder {
  private BangdingActivity target;

  /**
   * These hold only the clickable views. title, editCarnum and recyclerview get no listener, so no
   * reference to them is kept here.
   */
  private View backView;

  private View textShengView;

  private View textShiView;

  private View textChexingView;

  private View textTijiaoView;

  @UiThread
  public BangdingActivity_ViewBinding(final BangdingActivity target, View source) {
    this.target = target;

    View view;
    // One local is reused for each clickable view: it is found, cast into the target field,
    // remembered for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Every listener calls the same onViewClicked with the tapped view, so the activity's switch
    // on getId must handle each of these ids. A debounced listener ignores a tap that lands while
    // the previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_sheng, "field 'textSheng' and method 'onViewClicked'");
    target.textSheng = Utils.castView(view, R.id.text_sheng, "field 'textSheng'", TextView.class);
    textShengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_shi, "field 'textShi' and method 'onViewClicked'");
    target.textShi = Utils.castView(view, R.id.text_shi, "field 'textShi'", TextView.class);
    textShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editCarnum = Utils.findRequiredViewAsType(source, R.id.edit_carnum, "field 'editCarnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_chexing, "field 'textChexing' and method 'onViewClicked'");
    target.textChexing = Utils.castView(view, R.id.text_chexing, "field 'textChexing'", TextView.class);
    textChexingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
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
    BangdingActivity target = this.target;
    // This guards against a second unbind. Clearing this.target first makes any later call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views.
    target.back = null;
    target.title = null;
    target.textSheng = null;
    target.textShi = null;
    target.editCarnum = null;
    target.textChexing = null;
    target.recyclerview = null;
    target.textTijiao = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    backView.setOnClickListener(null);
    backView = null;
    textShengView.setOnClickListener(null);
    textShengView = null;
    textShiView.setOnClickListener(null);
    textShiView = null;
    textChexingView.setOnClickListener(null);
    textChexingView = null;
    textTijiaoView.setOnClickListener(null);
    textTijiaoView = null;
  }
}
