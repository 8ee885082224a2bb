/*
 * Connects HuiyuanHuodongActivity's views to its fields and sends clicks on the back image and the
 * two text buttons to the activity's single onViewClicked handler. The constructor runs once per
 * layout. For each id it looks up the view inside source, casts it and stores it in the target.
 * The three clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. unbind may be called only once: it clears the target's fields, then the
 * listeners, and a second call throws.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds HuiyuanHuodongActivity's fields to activity_huiyuan_huodong; the buttons call onViewClicked.
 */
public class HuiyuanHuodongActivity_ViewBinding implements Unbinder {
  private HuiyuanHuodongActivity target;

  /**
   * Kept only so unbind can remove the listener; target.back holds the same view.
   */
  private View backView;

  private View textTijiaoView;

  private View textGoumaiView;

  @UiThread
  public HuiyuanHuodongActivity_ViewBinding(final HuiyuanHuodongActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception that ButterKnife throws when the id is
    // missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat clicks. All three clickable views call the same
    // onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_tijiao, "field 'textTijiao' and method 'onViewClicked'");
    target.textTijiao = Utils.castView(view, R.id.text_tijiao, "field 'textTijiao'", TextView.class);
    textTijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_goumai, "field 'textGoumai' and method 'onViewClicked'");
    target.textGoumai = Utils.castView(view, R.id.text_goumai, "field 'textGoumai'", TextView.class);
    textGoumaiView = view;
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
    HuiyuanHuodongActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.image = null;
    target.textTijiao = null;
    target.textGoumai = null;

    // Each listener captures target, so removing it means the view no longer reaches the activity
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
    textTijiaoView.setOnClickListener(null);
    textTijiaoView = null;
    textGoumaiView.setOnClickListener(null);
    textGoumaiView = null;
  }
}
