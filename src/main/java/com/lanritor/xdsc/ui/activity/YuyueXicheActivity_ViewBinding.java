/*
 * Ties YuyueXicheActivity's annotated view fields to views found in the source view, and routes
 * clicks on back, right and yuyue to onViewClicked. unbind undoes this: it nulls the fields and
 * detaches the three click listeners, and can run once per binding.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class YuyueXicheActivity_ViewBinding implements Unbinder {
  private YuyueXicheActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View backView;

  private View rightView;

  private View yuyueView;

  @UiThread
  public YuyueXicheActivity_ViewBinding(final YuyueXicheActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener passes the clicked view on to onViewClicked, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerviewChepai = Utils.findRequiredViewAsType(source, R.id.recyclerview_chepai, "field 'recyclerviewChepai'", RecyclerView.class);
    target.recyclerviewJiwei = Utils.findRequiredViewAsType(source, R.id.recyclerview_jiwei, "field 'recyclerviewJiwei'", RecyclerView.class);
    target.recyclerviewRiqi = Utils.findRequiredViewAsType(source, R.id.recyclerview_riqi, "field 'recyclerviewRiqi'", RecyclerView.class);
    target.recyclerviewShijianduan = Utils.findRequiredViewAsType(source, R.id.recyclerview_shijianduan, "field 'recyclerviewShijianduan'", RecyclerView.class);
    target.recyclerviewShijian = Utils.findRequiredViewAsType(source, R.id.recyclerview_shijian, "field 'recyclerviewShijian'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.yuyue, "field 'yuyue' and method 'onViewClicked'");
    target.yuyue = Utils.castView(view, R.id.yuyue, "field 'yuyue'", TextView.class);
    yuyueView = view;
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
    YuyueXicheActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.recyclerviewChepai = null;
    target.recyclerviewJiwei = null;
    target.recyclerviewRiqi = null;
    target.recyclerviewShijianduan = null;
    target.recyclerviewShijian = null;
    target.yuyue = null;

    // Removing the listeners drops their hold on the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    yuyueView.setOnClickListener(null);
    yuyueView = null;
  }
}
