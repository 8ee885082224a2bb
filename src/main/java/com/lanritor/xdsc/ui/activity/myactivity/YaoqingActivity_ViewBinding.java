/*
 * Connects YaoqingActivity's fields to the views in a given source view. Each required id is
 * looked up and cast to its field type, and ButterKnife throws with the quoted field description
 * if the view is absent. The back view gets a debounced click listener that calls onViewClicked.
 * unbind undoes all of this and can run only once.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class YaoqingActivity_ViewBinding implements Unbinder {
  private YaoqingActivity target;

  /**
   * The back view is kept here so that unbind can detach its click listener after the activity's
   * field has been cleared.
   */
  private View backView;

  @UiThread
  public YaoqingActivity_ViewBinding(final YaoqingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back calls finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", TextView.class);
    target.pInvite = Utils.findRequiredViewAsType(source, R.id.p_invite, "field 'pInvite'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'inviteNum'", TextView.class);
    target.scoreNum = Utils.findRequiredViewAsType(source, R.id.score_num, "field 'scoreNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaoqingActivity target = this.target;
    // A second call finds target already null and throws, which limits each binding to one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.erweima = null;
    target.guize = null;
    target.pInvite = null;
    target.invite = null;
    target.inviteNum = null;
    target.scoreNum = null;

    // Removing the listener drops its reference to the activity, so a view that outlives this
    // binding no longer holds the screen.
    backView.setOnClickListener(null);
    backView = null;
  }
}
