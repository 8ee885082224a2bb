/*
 * Butterknife binding for AllDingdanActivity. The constructor looks up each view in source by ID,
 * stores it in the activity's fields and routes clicks on the back view to onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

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

public class AllDingdanActivity_ViewBinding implements Unbinder {
  private AllDingdanActivity target;

  private View viewBack;

  @UiThread
  public AllDingdanActivity_ViewBinding(final AllDingdanActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown if the ID is missing from source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can remove the click listener from the same view.
    viewBack = view;
    // The debouncing listener drops clicks that arrive too quickly after the previous one.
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
    AllDingdanActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tablayout = null;
    target.viewpager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
