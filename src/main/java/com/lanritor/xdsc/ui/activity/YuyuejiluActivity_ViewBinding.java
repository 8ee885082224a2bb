/*
 * Binds the records screen's back, title, tablayout and viewpager fields to views in the source
 * view. A click on back reaches onViewClicked through ButterKnife's debouncing listener, with no
 * view argument because that method takes none. unbind nulls the four fields and detaches the
 * listener.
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

import com.androidkun.xtablayout.XTabLayout;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.widget.CustomScrollViewPager;

public class YuyuejiluActivity_ViewBinding implements Unbinder {
  private YuyuejiluActivity target;

  /**
   * back is kept so that unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public YuyuejiluActivity_ViewBinding(final YuyuejiluActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws with this field and method text when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuyuejiluActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tablayout = null;
    target.viewpager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
